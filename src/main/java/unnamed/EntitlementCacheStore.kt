/*
 * Serves the catalog entitlement list through a cache fetcher named "entitlement-cache".
 * loadEntitlements chains the fetcher's source through a retry stage, then a stage tied to this
 * store and the flow name, then a transform stage and a terminal stage. fetch waits for a value
 * from that chain; on any exception it logs the error and waits on the cached flow of the same
 * name instead. collectEntitlements starts the chain in the collector scope and returns the cached
 * result.
 */
package unnamed

import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import timber.log.Timber

class EntitlementCacheStore(
    @JvmField val storage: ExpiringCache,
    handler: MultiCaseFunction,
    @JvmField val serializer: KSerializer<*>,
    @JvmField val collector: CoroutineScope3,
    @JvmField val fetcher: SuspendLambdaTask,
) : AbstractCacheFetcher<Unit, Collector<List<CatalogEntitlement>>, List<CatalogEntitlement>, List<CatalogEntitlement>>("entitlement-cache", true, storage, handler, serializer) {
    suspend fun collectEntitlements(
        key: Any?,
        refresh: Boolean
    ): Any? {
        try {
            val entitlementsFlow = loadEntitlements(null, "entitlements")
            LightcycleEntitlement.launchIn(entitlementsFlow, collector)
        } catch (e: Exception) {
            Timber.shared.e(e, "Failed to collect the data flow.")
        }
        return FlowUtils.toResult(cachedFlow("entitlements"))
    }

    override suspend fun fetch(
        key: Unit?,
        refresh: Boolean,
        options: RequestOptions?
    ): List<CatalogEntitlement>? = try {
        val entitlementsFlow = loadEntitlements(key, "entitlements")
        AccountAuthenticationStates.awaitValue(entitlementsFlow)
    } catch (e: Exception) {
        Timber.shared.e(e, "Failed to fetch the latest data")
        AccountAuthenticationStates.awaitValue(cachedFlow("entitlements"))
    }

    suspend fun loadEntitlements(key: Unit?, name: String): Collector<List<CatalogEntitlement>> {
        val source = fetcher.invoke(key)
        val retryFlow = RetryFlow(
            source,
            IoRetryBackoff2(
                PlatformSourceFactory(29),
                Ref.LongRef().apply { element = 400L },
                null
            ),
            12
        )
        val cachedFlow = Flow(
            retryFlow,
            SuspendDispatchLambda(this, name, null, 12),
            4
        )
        val transformedFlow = FetchFlowBuilder(
            cachedFlow,
            EntitlementTransform(null, this, name),
            1
        )
        return FetchFlowBuilder(transformedFlow, TerminalFlow(3, null, 3), 0)
    }
}
