package unnamed

import android.content.Context
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * The account of the signed-in user as the app's [AccountManager]: the sign-in (Auth0's hosted
 * login and the TV device code), the session's tokens and profile, and the account service, all
 * of [DmcTextLoader]. [scope] runs the account's background work. The TV sign-in's requests go
 * through [emitDeviceCode] and [emitAccessToken].
 */
class AccountManagerImpl(
    context: Context,
) : DmcTextLoader(context) {
    val scope get() = accountScope

    @Suppress("UNCHECKED_CAST")
    override suspend fun deviceCodeResponse(sessionId: String): Response<DeviceCodeResponse> =
        flow<Any?> { emitDeviceCode(this@AccountManagerImpl, sessionId) }.first() as Response<DeviceCodeResponse>

    @Suppress("UNCHECKED_CAST")
    override suspend fun accessTokenResponse(deviceCode: String): Response<OAuthResponse> =
        flow<Any?> { emitAccessToken(this@AccountManagerImpl, deviceCode) }.first() as Response<OAuthResponse>
}
