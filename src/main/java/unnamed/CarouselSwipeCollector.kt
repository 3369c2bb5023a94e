package unnamed

import androidx.constraintlayout.compose.carousel.b
import kotlinx.coroutines.flow.FlowCollector

/**
 * Settles [state] on the anchor chosen from its current offset, the fling velocity and its thresholds.
 *
 * @param state swipe state whose anchors are collected
 * @param dragOffset fling velocity
 */
internal class CarouselSwipeCollector<T>(
    private val state: CarouselSwipeState<T>,
    private val dragOffset: Float,
) : FlowCollector<Map<Float, T>> {
    override suspend fun emit(value: Map<Float, T>) {
        val anchors = value
        // Throws NullPointerException if the lookup returns null.
        val lastAnchor = b(anchors, state.currentValue)!!
        val offset = state.offset
        val anchorKeys = anchors.keys
        val thresholds = state.thresholds
        val velThreshold = state.velocityThreshold
        // An anchor within 0.001 of offset falls on both sides, so minAnchor equals maxAnchor and
        // only that anchor is a target.
        val minAnchor = anchorKeys.filter { it <= offset + 0.001 }.maxByOrNull { it }
        val maxAnchor = anchorKeys.filter { it >= offset - 0.001 }.minByOrNull { it }

        val potentialTargets = when {
            minAnchor == null -> listOfNotNull(maxAnchor)
            maxAnchor == null -> listOf(minAnchor)
            minAnchor == maxAnchor -> listOf(minAnchor)
            else -> listOf(minAnchor, maxAnchor)
        }

        val target = when (potentialTargets.size) {
            // With no anchors at all, the state stays on lastAnchor.
            0 -> lastAnchor
            1 -> potentialTargets[0]
            else -> {
                val left = potentialTargets[0]
                val right = potentialTargets[1]
                // A fling at or beyond velThreshold picks the anchor in its direction, whatever
                // the distance threshold says.
                if (lastAnchor <= offset) {
                    // dragged from the last anchor towards higher offsets
                    if (dragOffset >= velThreshold || !(offset < thresholds(left, right))) right else left
                } else {
                    // dragged from the last anchor towards lower offsets
                    if (!(dragOffset <= -velThreshold) && offset > thresholds(right, left)) right else left
                }
            }
        }

        val targetState = anchors[target]

        // When there is no state at target or the change is refused, the state animates back to
        // lastAnchor.
        if (targetState != null && state.confirmStateChange(targetState)) {
            state.animateTo(targetState)
        } else {
            state.animateInternalToOffset(lastAnchor, state.animationSpec)
        }
    }
}
