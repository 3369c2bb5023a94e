/*
 * Tracks overlay visibility through a nullable state flow plus an event stream. showTimed and
 * hideOverlay clear the visibility and then emit an event. The events are combined with the market
 * config to drive visibleState. Three derived flows share the visibility state under different
 * modes.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn

class OverlayVisibilityController(
    scope: CoroutineScope,
    config: Flow<MarketConfig>,
    val settings: OverlaySettings,
    val enabled: Boolean,
    val persistent: Boolean,
) {
    /**
     * Replay of 1 with drop-oldest means tryEmit never fails and a new collector still gets the
     * latest event.
     */
    val events = MutableSharedFlow<OverlayEvent>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    val visibility = MutableStateFlow<VisibilityState?>(null)
    val visibilityFlow = visibility.asStateFlow()
    val eagerSharing =
        DerivedFlow(visibilityFlow, 4)
    val lazySharing =
        DerivedFlow(visibilityFlow, 5)
    val timeoutSharing =
        DerivedFlow(visibilityFlow, 6)

    /**
     * visibleState starts as the enabled flag until the transformed events yield a value.
     */
    val visibleState =
        transformEvents(events, FlowStepLambda(null, this, config, 3))
            .stateIn(
                scope,
                SharingPolicy.DEFAULT,
                enabled
            )

    fun showTimed() {
        visibility.value = null
        events.tryEmit(OverlayEvent.TimedShow)
    }

    fun hideOverlay() {
        // Hiding an overlay that is known to be invisible turns into a timed show; an unknown
        // (null) visibility still takes the hide path.
        val isVisible = visibilityFlow.value?.isVisible()
        if (isVisible == false) {
            showTimed()
            return
        }

        visibility.value = null
        events.tryEmit(OverlayEvent.Hide)
    }
}
