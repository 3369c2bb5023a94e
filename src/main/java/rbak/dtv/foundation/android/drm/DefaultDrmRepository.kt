/*
 * Supplies DRM request data to playback by keeping the current license URL and producing the user
 * token header that a license request needs. Getting that token takes two steps: a Momento token
 * is fetched from the account API, then its cache name, function name and auth token are used to
 * call a Momento function that returns the DRM token. Both tokens pass through data fetchers that
 * cache them in the drm-cache store until they expire. Account login and logout force a new
 * Momento token, and values from the active environment are fed into the DRM service
 * configuration.
 */
package rbak.dtv.foundation.android.drm

import java.util.Collections
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.runBlocking
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.extensions.toExpirationInSecondsFromNow
import unnamed.AccountLoggedIn
import unnamed.AccountLoggedOut
import unnamed.AccountManager
import unnamed.ApiClientModel
import unnamed.ApiVersion
import timber.log.Timber
import unnamed.ConfigHolder
import unnamed.DataFetcherFactory
import unnamed.DrmRepository
import unnamed.DrmTokenMomentoHostConfig
import unnamed.EnvironmentManager

private const val DRM_CACHE_TTL_IN_SEC = 30L

private const val DRM_STORE_NAME = "drm-cache"

private const val MOMENTO_TOKEN_CACHE_KEY = "momentoToken"

private const val DRM_USER_TOKEN_HEADER = "X-Drm-UserToken"

private const val DRM_TOKEN_CACHE_KEY = "drmToken"

class DefaultDrmRepository internal constructor(
    appScope: AppScope,
    accountManager: AccountManager,
    environmentManager: EnvironmentManager,
    dataFetcherFactory: DataFetcherFactory,
    private val serviceManager: ConfigHolder<String, DrmService>,
    private val apiClientModelProvider: ApiClientModel
) : DrmRepository {

    /**
     * Starts as null, so getCurrentLicenseUrl returns null until setCurrentLicenseUrl has been
     * called; each later call overwrites the value.
     */
    private val currentLicenseUrl = MutableStateFlow<String?>(null)

    // Host of the Momento functions endpoint, read from remote config
    private val drmTokenMomentoHostRemoteConfig: String by DrmTokenMomentoHostConfig

    /**
     * distinctUntilChanged drops repeated emissions, so the service config is updated only when
     * the emitted value changes; both collections keep running for as long as their scopes live.
     */
    init {
        // Pass the license host of each environment on to the service config
        DefaultDrmRepositoryMap(environmentManager.activeEnvironment)
            .distinctUntilChanged()
            .onEach(serviceManager::launchUpdate)
            .launchIn(serviceManager.scope)

        // Refresh the Momento token on account events
        accountManager.observeAccount()
            .onEach { event ->
                if (event is AccountLoggedIn || event is AccountLoggedOut) {
                    // An exception escaping onEach would cancel the collection started by launchIn
                    // and stop later account events from refreshing the token, so failures are
                    // logged and swallowed here.
                    try {
                        // ignoreCache asks the fetcher to bypass the cached Momento token so a new
                        // one is requested for the new account state.
                        momentoTokenFetcher.getValue(ignoreCache = true)
                    } catch (e: Exception) {
                        Timber.e(e, "Failed to update DRM params per account event")
                    }
                }
            }
            .launchIn(appScope())
    }

    /**
     * Cached in the drm-cache store under the drmToken key; the entry lifetime is expiresAt
     * converted to seconds from now, or 30 seconds when the response has no expiry.
     */
    private val drmTokenFetcher = dataFetcherFactory.createStandardDataFetcher(
        cacheKey = "drm-cache",
        false,
        serializer = DrmTokenModel.serializer(),
        scope = serviceManager.scope,
        onCacheResult = { it.expiresAt?.toExpirationInSecondsFromNow() ?: 30L },
        cacheKeyProvider = { "drmToken" },
        remoteFetcher = { fetchDrmTokenFromRemote() }
    )

    /**
     * Shares the drm-cache store and expiry rule with the DRM token fetcher but is keyed
     * momentoToken; its remote result feeds fetchDrmTokenFromRemote.
     */
    private val momentoTokenFetcher = dataFetcherFactory.createStandardDataFetcher(
        cacheKey = "drm-cache",
        serializer = MomentoTokenModel.serializer(),
        scope = serviceManager.scope,
        onCacheResult = { it.expiresAt?.toExpirationInSecondsFromNow() ?: 30L },
        cacheKeyProvider = { "momentoToken" },
        remoteFetcher = { fetchMomentoToken() }
    )

    /**
     * Returns null after logging when no Momento token is available or it lacks a cache name,
     * function name or auth token; otherwise it posts to the function URL built below.
     */
    private suspend fun fetchDrmTokenFromRemote(): DrmTokenModel? {
        val momentoToken = momentoTokenFetcher.getValue() ?: return null

        val validToken = momentoToken.takeIf {
            it.drm?.cache != null && it.drm?.function != null && it.authToken != null
        }

        if (validToken == null) {
            Timber.e("Failed to create valid param for fetching DRM token")
            return null
        }

        // Example: host H, cache c, function f and namespace n give H/functions/c/f?namespace=n.
        val namespace = apiClientModelProvider.snapshot().namespace
        val endpoint =
            "$drmTokenMomentoHostRemoteConfig/functions/${validToken.drm?.cache}/${validToken.drm?.function}?namespace=$namespace"

        val response = serviceManager.getOrCreate()

        // authToken cannot be null here because validToken passed the non-null check above.
        return response.getDrmToken(endpoint, validToken.authToken!!) ?: run {
            Timber.e("Failed to create valid param for fetching DRM token")
            null
        }
    }


    /**
     * Request errors are not caught inside this function; they propagate out of it, and on the
     * account-event path they reach the catch that logs them.
     */
    private suspend fun fetchMomentoToken(): MomentoTokenModel {
        val apiClientModel = apiClientModelProvider.snapshot()
        val response = serviceManager.getOrCreate()
        return response.getMomentoToken(
            namespace = apiClientModel.namespace,
            version = ApiVersion.V1.value()
        )
    }


    override fun getCurrentLicenseUrl(): String? =
        currentLicenseUrl.value

    override fun setCurrentLicenseUrl(licenseUrl: String) {
        currentLicenseUrl.value = licenseUrl
    }

    /**
     * Blocks the calling thread until the fetch on the IO dispatcher finishes, and asks the
     * fetcher to skip its cache on every call. Returns a one-entry immutable map of the user token
     * header, or null when no token or no user token was obtained.
     */
    override fun getDrmAuthHeaderMap() = runBlocking(Dispatchers.IO) {
        val drmTokenModel = drmTokenFetcher.getValue(ignoreCache = true)
        drmTokenModel?.userToken
            ?.let { token -> Collections.singletonMap("X-Drm-UserToken", token) }
    }
}
