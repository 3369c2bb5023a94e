package unnamed

import com.dorrilix.analytics.models.Event
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.extensions.updatePropertiesIfNeeded
import rbak.dtv.foundation.android.managers.InteractionTracker
import timber.log.Timber

/**
 * The app's [AnalyticsApi] ("DefaultAnalyticsApi"): adds the device's universal properties and the
 * page view to each event, hands every event to [companionLogging], and sends it to the analytics
 * client when [forwardingPolicy] allows. Events tracked before the client is ready are kept
 * (up to 3000) and sent once it is.
 */
class EventTarget(
    private val deviceContext: DeviceContext,
    private val interactionTracker: InteractionTracker,
    private val scope: CoroutineScope,
    private val companionLogging: CompanionLogging,
    private val forwardingPolicy: ForwardingPolicy,
    private val moduleTracker: ModuleTracker,
) : AnalyticsApi {

    private val universalProperties by lazy { deviceContext.buildUniversalProperties() }

    private var pageViewId: String = IdGenerator.generateId()

    private val eventSink = MutableSharedFlow<Event>(replay = 3000, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    init {
        scope.launch {
            AnalyticsClient.state
                .stateIn(scope, SharingStarted.Eagerly, AnalyticsStateIdle)
                .filter { it is AnalyticsStateReady }
                .distinctUntilChanged()
                .flatMapLatest { eventSink }
                .collect { send(it) }
        }
    }

    override fun track(event: Event) {
        scope.launch {
            try {
                // A screen view starts a new page view id; track and identify events reuse it.
                if (event is Event.ScreenViewedEvent) pageViewId = IdGenerator.generateId()
                val updated = event.updatePropertiesIfNeeded(
                    universalProperties,
                    deviceContext.analyticsPlatformType,
                    pageViewId,
                    interactionTracker.getLastInteractionSource(),
                )
                companionLogging.logAnalyticsEvent(updated)
                if (!forwardingPolicy.isSupported) {
                    Timber.tag("AnalyticsManager").d("Skipped due to brand analytics not supported, event: $updated")
                    return@launch
                }
                eventSink.tryEmit(updated)
            } catch (e: Exception) {
                Timber.e("Failed to log event: $event. Exception: ${e.message}")
            }
        }
    }

    private suspend fun send(event: Event) {
        val analytics = AnalyticsClient.instance ?: return
        when (event) {
            is Event.ScreenViewedEvent -> {
                // The leave belongs to the previous screen, so it is recorded before the new one.
                moduleTracker.recordScreenLeave()
                val properties = event.properties.toMap()
                analytics.previous = analytics.current
                analytics.current = properties.filterKeys { it in analytics.allowedKeys }
                analytics.sendScreen(properties, event.screen.screenName)
                interactionTracker.resetLastInteractionSource()
            }

            is Event.TrackEvent -> analytics.sendTrack(event.properties, event.action)

            is Event.IdentifyEvent -> {
                val userId = event.userId
                if (analytics.userId != userId) {
                    analytics.userId = userId
                    analytics.context.userId = userId
                    analytics.context.traits["user_id"] = userId
                    analytics.sendIdentify(event.properties, userId)
                }
            }
        }
    }
}
