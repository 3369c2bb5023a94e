package unnamed

import com.dorrilix.analytics.consumer.AnalyticsConsumer
import kotlinx.coroutines.flow.StateFlow

/**
 * The analytics SDK's client: builds the payload of each screen, track and identify call and
 * hands it to every consumer of the configuration.
 */
class AnalyticsClient(
    val logger: StorageProvider,
    val context: AnalyticsContextBuilder,
) {
    /** The consumers, in the order of the configuration. */
    val writers = mutableListOf<AnalyticsConsumer>()

    var userId: String? = null

    /** Page properties of the screen shown before [current]. */
    var previous: Map<String, Any> = emptyMap()

    /** Page properties of the screen shown now; they are added to every event. */
    var current: Map<String, Any> = emptyMap()

    val allowedKeys: List<String>
        get() = context.reservedPageKeys

    suspend fun sendScreen(properties: Map<String, Any>, screenName: String) {
        val payload = AnalyticsEventCoroutine(context, screenName, AnalyticsEventType.SCREEN, properties, current, previous)
        writers.forEach { it.screen(screenName, payload) }
    }

    suspend fun sendTrack(properties: Map<String, Any>, action: String) {
        val payload = AnalyticsEventCoroutine(context, action, AnalyticsEventType.TRACK, properties, current, previous)
        writers.forEach { it.track(payload) }
    }

    suspend fun sendIdentify(properties: Map<String, Any>, userId: String) {
        val payload = AnalyticsEventCoroutine(context, null, AnalyticsEventType.IDENTIFY, properties, current, previous)
        writers.forEach { it.identify(payload) }
    }

    companion object {
        /** The client that [AnalyticsInitializer] set up, or null before. */
        val instance: AnalyticsClient?
            get() = AnalyticsInitializer.analytics

        val state: StateFlow<InitState>
            get() = AnalyticsInitializer.initStateHolder
    }
}

typealias AnalyticsStateIdle = InitState.Idle

typealias AnalyticsStateReady = InitState.Ready
