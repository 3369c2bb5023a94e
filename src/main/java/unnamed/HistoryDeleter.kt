/*
 * Deletes a user's continue-watching history through a Retrofit HistoryApi built for the
 * configured base URL. It returns true only when the call's response is a ResponseSuccess.
 */
package unnamed

import rbak.dtv.api.android.base.HistoryApi

class HistoryDeleter(
    private val apiProvider: RetrofitApi,
    private val userSession: AccountManager,
) : HistoryApiClient {

    @Volatile
    var config: HistoryConfig? = null

    override suspend fun deleteContinueWatchingHistory(): Boolean {
        val tokenInfo = (this.userSession as DmcTextLoader).tokenInfo.value
        // With no token info or no user id, this returns false before any network call.
        val userId = tokenInfo?.userId ?: return false

        // config must be assigned before this is called; otherwise error throws an
        // IllegalStateException.
        val currentConfig = this.config ?: error("Config must be set before use")
        val apiBaseUrl = currentConfig.baseUrl
        val retrofitClient = apiProvider.forBaseUrl(apiBaseUrl)
        val rbakapi = retrofitClient.create(HistoryApi::class.java) as HistoryApi

        val appId = (config ?: error("Config must be set before use")).appId
        val apiKey = (config ?: error("Config must be set before use")).apiKey
        val rawResponse = rbakapi.deleteContinueWatchingHistory(appId, apiKey, userId)
        val status = rawResponse is ResponseSuccess
        return status
    }
}
