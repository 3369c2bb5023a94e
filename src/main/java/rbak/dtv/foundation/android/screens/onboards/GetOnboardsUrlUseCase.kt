/*
 * Builds the onboarding web address for the signed-in user by appending the access token and user
 * id from the account manager as query parameters to the configured base address. It returns the
 * configured fallback address when either value is missing or when building the address throws.
 */
package rbak.dtv.foundation.android.screens.onboards

import android.net.Uri
import unnamed.AccountManager
import timber.log.Timber

class GetOnboardsUrlUseCase(
    private val accountManager: AccountManager,
    private val onboardsConfig: OnboardsConfig,
) {
    suspend operator fun invoke(): String {
        val accessToken = accountManager.getAccessToken()
        val userId = accountManager.tokenInfo.value?.userId
        // Empty strings count as missing, as null does, so a blank token or id is never put into
        // the query.
        return if (accessToken.isNullOrEmpty() || userId.isNullOrEmpty()) {
            Timber.w("GetOnboardsUrlUseCase - accessToken or userId is null/empty, using fallback.")
            onboardsConfig.fallbackUrl
        } else {
            try {
                val uri = Uri.parse(onboardsConfig.baseUrl)
                uri.buildUpon()
                    .appendQueryParameter("accessToken", accessToken)
                    .appendQueryParameter("userId", userId)
                    .build()
                    .toString().let {
                        // The url carries the access token, so it is not written to the log
                        Timber.d("GetOnboardsUrlUseCase - Constructed url")
                        it
                    }
            } catch (e: Exception) {
                Timber.e(e, "Error building onboards URL from base URL")
                onboardsConfig.fallbackUrl
            }
        }
    }
}
