package rbak.dtv.foundation.android.extensions

import androidx.compose.animation.core.animate
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.unit.Velocity
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlin.coroutines.coroutineContext
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Header collapse/expand driver.
 *
 * Each registered [ScrollableState] body routes its scroll deltas here via
 * [nestedScrollConnection]. The state owns:
 *  - how much of the collapsible header height is currently hidden ([collapsedOffsetPx])
 *  - whether collapse is enabled
 *  - settle-on-release snapping (collapse vs. expand target)
 *
 * Mostly-horizontal scroll deltas are ignored so they do not collapse the header.
 *
 * Settle animation is stored as a [Job] in [settleAnimation] for explicit cancellation.
 */
class HeaderCollapseState {
    companion object {
        const val TITLE_FADE_FRACTION_OF_HEIGHT = 0.60f
        private const val SETTLE_SPRING_DAMPING = 1f
        private const val SETTLE_SPRING_STIFFNESS = 400f
    }

    var collapsibleHeightPx by mutableFloatStateOf(0f)
        private set

    var collapsedOffsetPx by mutableFloatStateOf(0f)
        private set

    private var isCollapseEnabled = true

    fun setCollapseEnabled(enabled: Boolean) {
        isCollapseEnabled = enabled
        // Disabling also cancels any settle and shows the whole header at once.
        if (!enabled) expand()
    }

    private var isSettleAnimated = true

    /** Enables or disables the settle animation; when disabled, settling jumps to the target. */
    fun setSettleAnimated(animated: Boolean) {
        isSettleAnimated = animated
    }

    private var isPointerActive = false

    private var isSettlePending = false

    private var settleAnimation: Job? = null

    private val bodies = mutableListOf<ScrollableState>()

    val collapsedFraction: Float
        get() =
            if (collapsibleHeightPx > 0f) {
                (collapsedOffsetPx / collapsibleHeightPx).coerceIn(0f, 1f)
            } else {
                // Stays 0 until a height is measured, which also avoids dividing by zero.
                0f
            }

    val titleAlpha: Float
        get() =
            (1f - collapsedFraction / TITLE_FADE_FRACTION_OF_HEIGHT).coerceIn(0f, 1f)

    /**
     * Only the first registered body decides whether collapse is allowed.
     */
    private val activeBody: ScrollableState?
        get() = bodies.firstOrNull()

    private val titleFadeEndPx: Float
        get() = collapsibleHeightPx * TITLE_FADE_FRACTION_OF_HEIGHT

    private val settleMidpointPx: Float
        get() = titleFadeEndPx / 2f

    /**
     * Pixels of the collapsible header currently hidden, rounded and clamped to the collapsible height.
     */
    val collapsedHeightPx: Int
        get() = collapsedOffsetPx.roundToInt().coerceIn(0, collapsibleHeightPx.roundToInt())

    val nestedScrollConnection: NestedScrollConnection =
        object : NestedScrollConnection {
            override fun onPreScroll(
                available: Offset,
                source: NestedScrollSource,
            ): Offset {
                val consumed =
                    onPreScroll(
                        availableX = available.x,
                        availableY = available.y,
                        isFling = source == NestedScrollSource.SideEffect,
                    )
                return Offset(x = 0f, y = consumed)
            }

            override suspend fun onPostFling(
                consumed: Velocity,
                available: Velocity,
            ): Velocity {
                settle()
                // The fling velocity is never consumed.
                return Velocity.Zero
            }
        }

    /**
     * @param availableX horizontal delta from the scroll event (used to reject horizontal drags).
     * @param availableY vertical delta from the scroll event.
     * @return the vertical delta consumed by the header collapse (0 if none).
     */
    fun onPreScroll(
        availableX: Float,
        availableY: Float,
        isFling: Boolean,
    ): Float {
        // Any new scroll drops a settle that was deferred when a touch interrupted the animation.
        isSettlePending = false

        if (availableY == 0f) return 0f
        if (isHorizontalScroll(availableX, availableY)) return 0f
        // Expanding is always allowed. Collapsing also needs collapse enabled, a body that can
        // still scroll forward, and an active pointer or a fling.
        if (availableY < 0f && !canCollapse(isFling)) return 0f

        val previous = collapsedOffsetPx
        // Dragging up (negative y) hides more header. Example: height 100, offset 90, y -30 gives
        // offset 100 and returns -10, so the other -20 goes to the body.
        collapsedOffsetPx = (previous - availableY).coerceIn(0f, collapsibleHeightPx)
        return previous - collapsedOffsetPx
    }

    fun onCollapsibleHeightMeasured(heightPx: Float) {
        collapsibleHeightPx = heightPx
        // A smaller height clamps the offset. A larger height keeps it.
        collapsedOffsetPx = collapsedOffsetPx.coerceAtMost(heightPx)
    }

    fun onPointerEvent(isPointerDown: Boolean) {
        isPointerActive = isPointerDown
    }

    fun registerBody(body: ScrollableState) {
        bodies.add(body)
    }

    fun unregisterBody(body: ScrollableState) {
        bodies.remove(body)
    }

    suspend fun settle() {
        val targetPx = settleTargetPx() ?: return
        if (!isSettleAnimated) {
            collapsedOffsetPx = targetPx
            return
        }

        settleAnimation?.cancel()
        // Suspends until the launched animation finishes or is cancelled. A previous settle is
        // cancelled first.
        coroutineScope {
            settleAnimation =
                launch { animateSettle(targetPx) }
        }
    }

    fun consumeSettleRequest(): Boolean {
        // One-shot: reports true only once, and only after the pointer is released.
        val shouldSettle = isSettlePending && !isPointerActive
        if (shouldSettle) isSettlePending = false
        return shouldSettle
    }

    fun expand() {
        settleAnimation?.cancel()
        isSettlePending = false
        collapsedOffsetPx = 0f
    }

    fun settleTargetPx(): Float? {
        // Snaps only while the offset is strictly between 0 and the title fade end. Past that
        // point the header stays where it is. Example: height 200 gives fade end 120 and midpoint
        // 60, so offset 50 settles to 0, offset 80 settles to 200, and offset 130 stays.
        if (collapsedOffsetPx <= 0f || collapsedOffsetPx >= titleFadeEndPx) return null
        return if (collapsedOffsetPx < settleMidpointPx) 0f else collapsibleHeightPx
    }

    /** Rejects mostly-horizontal deltas so horizontal scrolling does not collapse the header. */
    private fun isHorizontalScroll(
        availableX: Float,
        availableY: Float,
    ) = abs(availableX) > abs(availableY)

    private fun canCollapse(isFling: Boolean): Boolean {
        if (!isCollapseEnabled) return false
        val body = activeBody ?: return false
        return body.canScrollForward && (isPointerActive || isFling)
    }

    private suspend fun animateSettle(targetPx: Float) {
        val settleJob = coroutineContext.job
        animate(
            initialValue = collapsedOffsetPx,
            targetValue = targetPx,
            initialVelocity = 0f,
            animationSpec =
                spring(
                    dampingRatio = SETTLE_SPRING_DAMPING,
                    stiffness = SETTLE_SPRING_STIFFNESS,
                ),
        ) { value, _ ->
            when {
                // Frames can still arrive after cancellation, and they must not write the offset.
                !settleJob.isActive -> Unit
                // A touch during the settle stops it and marks it pending so consumeSettleRequest
                // can rerun it after release.
                isPointerActive -> {
                    isSettlePending = true
                    settleJob.cancel()
                }
                else -> collapsedOffsetPx = value.coerceIn(0f, collapsibleHeightPx)
            }
        }
    }
}
