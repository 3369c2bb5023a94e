/*
 * Fetches entitlements and in-app push tokens for the signed-in account from the service returned
 * by entitlementService. Each call passes a no-cache directive, a config key, the API client's
 * namespace and the user id. Both fetches read the current account state and give an empty
 * TokenInfo or null when no user id is present, and the push-token fetch also logs any exception
 * and returns null. refreshPushTokenLoop calls fetchPushToken forever, waiting 60 seconds between
 * calls unless a complete token has a future expiry. Construction launches an environment listener
 * and builds the entitlement cache and token state flow in the service's scope.
 */
package unnamed

import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.StateFlow

class EntitlementPushTokenRepository(private val entitlementService: ConfigHolder, private val authStore: DataLoaderFactory, private val configProvider: EntitlementRepoConfigProvider, private val apiClientProvider: ApiClientModel, environmentSource: EnvironmentSource, private val cacheFactory: DataFetcherFactory) : EntitlementRepository {
    private val entitlementCache: CacheStore
    private val tokenFlow: StateFlow<Any?>

    suspend fun fetchEntitlements(): TokenInfo {
        // These casts require the injected authStore and apiClientProvider to be these concrete
        // types; any other implementation throws ClassCastException.
        val userId = (authStore as AccountManagerImpl).accountState.value?.userId ?: return TokenInfo()
        val apiClient = (apiClientProvider as ApiClientModelProvider).modelSource.model.value
        val config = configProvider.getConfig()
        return entitlementService.service()
        .getEntitlements(
            "no-cache",
            config.entitlementsKey,
            apiClient.namespace(),
            userId,
        )
    }

    suspend fun fetchPushToken(): PushToken? {
        val userId = (authStore as AccountManagerImpl).accountState.value?.userId ?: return null
        val apiClient = (apiClientProvider as ApiClientModelProvider).modelSource.model.value
        val config = configProvider.getConfig()
        return try {
            entitlementService.service().getPushToken(
                "no-cache",
                config.pushTokenKey,
                apiClient.namespace(),
                userId,
            )
        } catch (e: Exception) {
            ConfigLogger.instance.w(e, "Failed to get in-app push token")
            null
        }
    }

    suspend fun refreshPushTokenLoop() {
        while (true) {
            val pushToken = fetchPushToken()
            // A missing or incomplete token falls back to a fixed 60-second wait before retrying.
            if (pushToken == null) {
                DelayFunction.delay(60000L)
            } else if (pushToken.token != null && pushToken.appId != null && pushToken.endpoint != null) {
                // time left until the token expires, never negative
                var delayMs = -System.currentTimeMillis()
                val expiresAt = pushToken.expiresAt
                if (expiresAt != null) {
                    // expiresAt is read as epoch seconds: expiresAt 1,000,000 with a clock at
                    // 999,400,000 ms gives 600,000 ms; without expiresAt the negative start value
                    // clamps to 0.
                    delayMs += TimeUnit.SECONDS.toMillis(expiresAt.toLong())
                }
                if (delayMs < 0L) {
                    delayMs = 0L
                }
                ConfigLogger.instance.d("got token and delay $delayMs")
                // A zero delay, from an expired or missing expiry, uses the 60-second wait
                // instead.
                if (delayMs > 0L) {
                    nqb.c(delayMs) { fetchPushToken() }
                } else {
                    DelayFunction.delay(60000L)
                }
            } else {
                DelayFunction.delay(60000L)
            }
        }
    }

    init {
        val scope = entitlementService.scope
        FlowLauncher.launchIn(OnEachFlow(FlowUtils.distinct(MappedFlow((environmentSource as EnvironmentManager).environmentState, 7)), EnvironmentChangeAction(this, null, 11), 4), scope)
        entitlementCache = cacheFactory.createCache(name = "entitlement-cache", serializer = TokenInfo.Companion.serializer(), dispatcher = scope, fetcher = MultiCaseFunction(21), validator = MultiCaseFunction(22), errorCircuitBreaker = ProcessDetailsHelper(this, null, 0))
        // tokenFlow starts as null and is derived from the account flow through the helper, shared
        // in the service's scope.
        tokenFlow = FlowUtils.stateIn(FlowUtils.distinct(FlowMerger.transform(FlowUtils.distinct((authStore as AccountManagerImpl).accountFlow), EntitlementPushTokenRepositoryHelper(null, this))), scope, ReadOnlyListHelper(5000L, Long.MAX_VALUE), null)
    }
}
