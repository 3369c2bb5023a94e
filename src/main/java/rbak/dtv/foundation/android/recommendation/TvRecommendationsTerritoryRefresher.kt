/*
 * Collects territory events in the given scope and, for each one while the remote flag is on,
 * enqueues home-channel personalization with the cached configuration.
 */
package rbak.dtv.foundation.android.recommendation

import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.remoteconfig.TerritoryChangeReloadFeatureFlag
import kotlinx.serialization.builtins.serializer
import timber.log.Timber
import unnamed.FeatureFlagRegistry
import unnamed.TerritoryRepository

/**
 * Re-enqueues TV home-channel personalization when the territory changes, provided that
 * [TerritoryChangeReloadFeatureFlag] is enabled. Does nothing on non-TV devices.
 */

class TvRecommendationsTerritoryRefresher(
    private val territoryRepository: TerritoryRepository,
    private val cacheManager: CacheInterface,
    private val contentPersonalizationEnqueue: ContentPersonalizationEnqueue,
    private val isTv: Boolean,
    private val scope: CoroutineScope
) {

    /**
     * Each call launches a separate collection in the scope, so calling it twice handles every
     * event twice.
     */
    fun start() {
        if (!isTv) return

        territoryRepository.territoryEventsFlow
            .onEach {
                // The flag is read on every event, so a change applies to later events without a
                // restart.
                val flagEnabled = FeatureFlagRegistry.provider().getValue(TerritoryChangeReloadFeatureFlag, Boolean.serializer())
                if (!flagEnabled) return@onEach

                try {
                    // A null configuration skips the enqueue for this event.
                    cacheManager.configuration()?.let {
                        contentPersonalizationEnqueue.enqueueHomeChannels(
                            it
                        )
                    }
                } catch (e: CancellationException) {
                    // Rethrown so the generic catch below does not swallow cancellation of the
                    // scope.
                    throw e
                } catch (e: Exception) {
                    // Other errors are logged inside onEach, so collection continues with later
                    // events.
                    Timber.w(e, "Failed to refresh TV recommendations for the territory")
                }
            }
            .launchIn(scope)
    }
}
