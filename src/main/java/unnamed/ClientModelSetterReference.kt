/*
 * Adapts bound function references into suspend callbacks that take a loaded value. The kind byte
 * decides the action. Kind 0 turns a token response into credentials and stores them. The other
 * kinds write the model into the bound mutable property.
 */
package unnamed

import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.AdaptedFunctionReference
import kotlin.reflect.KMutableProperty0
import rbak.dtv.api.android.base.APIClientModel

/**
 * The kind is fixed when the reference is built. It also decides which type the value is cast to,
 * so a value of the wrong type fails with a ClassCastException.
 */
class InstalledItemLambda(
    arity: Int,
    boundReceiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    private val kind: Byte,
) : AdaptedFunctionReference(arity, boundReceiver, owner, name, signature, flags), suspend (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override suspend fun invoke(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                val response = value as TokenResponse
                val session = this.receiver as AuthSession
                // The response gives the lifetime in seconds; it is stored as an absolute expiry date
                val expiry = Date(TimeUnit.SECONDS.toMillis(response.expiresInSeconds) + System.currentTimeMillis())
                val credentials = Credentials(
                    response.accessToken,
                    response.idToken,
                    response.refreshToken,
                    response.tokenType,
                    expiry,
                )
                val store = session.credentialStore
                // When the session has no credential store, the credentials are built but not
                // saved anywhere.
                if (store != null) {
                    // Collecting here makes invoke suspend until the store flow, wrapped in a
                    // CatchingFlow, has finished.
                    collectAll(
                        CatchingFlow(
                            BlockFlow(StoreCredentialsBlock(null, store, credentials, 3.toByte()), 14.toByte()),
                            CatchBlock(3, null, 2.toByte()),
                            1.toByte(),
                        )
                    )
                }
            }
            // These kinds share one branch because each assigns an APIClientModel to the bound
            // property.
            1, 3, 4 -> {
                val model = value as APIClientModel
                (this.receiver as KMutableProperty0<APIClientModel>).set(model)
            }
            2 -> {
                val model = value as ConfigResponseModel
                (this.receiver as KMutableProperty0<ConfigResponseModel>).set(model)
            }
            else -> {
                val model = value as SessionResponseModel
                (this.receiver as KMutableProperty0<SessionResponseModel>).set(model)
            }
        }
    }
}
