package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.animation.core.Spring
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateDecay
import androidx.compose.animation.core.calculateTargetValue
import androidx.compose.animation.core.spring
import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollScope
import androidx.compose.foundation.lazy.LazyListState
import kotlin.math.abs

/**
 * EPG list fling that runs the decay manually and, once the hero item is visible and the fling
 * would come to rest within [snapWindowPx] of it, stops the decay and settles onto the hero.
 *
 * The hero distance is read live each frame rather than precomputed at fling start.
 */
class EpgHeroSnapFlingBehavior(
    private val listState: LazyListState,
    private val heroItemIndex: Int,
    private val heroHeightPx: Float,
    private val snapWindowPx: () -> Float,
    private val decay: DecayAnimationSpec<Float>,
    private val onLanded: () -> Unit,
    /**
     * Low-end mode: the spring settle is replaced by a single instant [ScrollScope.scrollBy] of
     * the hero distance.
     */
    private val isLowEndDevice: Boolean = false,
) : FlingBehavior {

    override suspend fun ScrollScope.performFling(
        initialVelocity: Float,
    ): Float {
        // Decides whether to land while the list is still moving, so any leftover velocity passes
        // through unchanged when it should not land.
        val outcome = decayUntilHeroDecision(initialVelocity)
        if (!outcome.shouldLand) return outcome.velocity
        // If the hero distance cannot be read here, the fling ends with the leftover velocity
        // instead of settling.
        val rest = heroDistance() ?: return outcome.velocity
        if (isLowEndDevice) {
            scrollBy(rest)
        } else {
            springOntoHero(rest, landingEntryVelocity(outcome.velocity, rest))
        }
        // onLanded fires only when the residual correction actually brings the list within the
        // landing threshold.
        if (isWithinLandingThreshold(correctResidualHeroDistance())) {
            onLanded()
        }
        // The settle uses up all remaining velocity.
        return 0f
    }

    /**
     * Runs the decay until it is exhausted, hits a scroll bound, or the hero becomes visible and
     * the remaining fling would land on it.
     */
    private suspend fun ScrollScope.decayUntilHeroDecision(initialVelocity: Float): FlingOutcome {
        val heroVisible = isHeroVisible()
        // The hero is already visible, so decide before any decay frame is scrolled.
        if (heroVisible && shouldLand(initialVelocity)) {
            return FlingOutcome(initialVelocity, true)
        }
        var velocity = initialVelocity
        var heroSeen = heroVisible
        var land = false
        var lastValue = 0f
        AnimationState(initialValue = 0f, initialVelocity = initialVelocity)
            .animateDecay(decay) {
                // The animation value is cumulative from 0, but scrollBy takes a per-frame delta.
                val delta = value - lastValue
                val consumed = scrollBy(delta)
                lastValue = value
                velocity = this.velocity
                // A 0.5px tolerance absorbs sub-pixel rounding in the consumed amount.
                if (abs(delta - consumed) > 0.5f) {
                    // The list could not consume the delta: it hit a bound.
                    cancelAnimation()
                } else if (!heroSeen && isHeroVisible()) {
                    // Decide only once, on the frame the hero first appears.
                    heroSeen = true
                    land = shouldLand(velocity)
                    if (land) {
                        cancelAnimation()
                    }
                }
            }
        return FlingOutcome(velocity, land)
    }

    /** Springs the list over [distance], re-aiming at the live hero distance each frame. */
    private suspend fun ScrollScope.springOntoHero(distance: Float, velocity: Float) {
        animate(
            initialValue = 0f,
            targetValue = distance,
            initialVelocity = velocity,
            animationSpec = spring(Spring.DampingRatioNoBouncy, 170f, 0.5f),
        ) { value, _ ->
            val remaining = heroDistance()
            if (remaining != null) {
                // distance - value is the planned remaining distance, so this scrolls by live
                // minus planned. For example, distance 100, value 40 and live 70 gives a scroll of
                // 10.
                scrollBy(remaining - (distance - value))
            }
        }
    }

    /**
     * Scrolls away any hero distance left after the settle, for at most 8 attempts and stopping
     * as soon as a scroll makes no progress.
     */
    private fun ScrollScope.correctResidualHeroDistance(): Float? {
        var distance = heroDistance()
        var attempts = 0
        while (distance != null && !isWithinLandingThreshold(distance) && attempts < 8) {
            // A scroll that moves 0.5px or less means the list is at a bound, so further attempts
            // would not help.
            if (abs(scrollBy(distance)) <= 0.5f) break
            distance = heroDistance()
            attempts++
        }
        return distance
    }

    private fun heroDistance(): Float? =
        heroDistanceFromRest(listState.layoutInfo, heroItemIndex, heroHeightPx)

    private fun isHeroVisible(): Boolean =
        listState.layoutInfo.visibleItemsInfo.any { it.index == heroItemIndex }

    private fun shouldLand(velocity: Float): Boolean =
        shouldLandOnHero(
            heroDistance() ?: 0f,
            decay.calculateTargetValue(0f, velocity),
            snapWindowPx(),
        )
}

/**
 * Private to this file, so only code in this file can create or read it.
 */
private data class FlingOutcome(val velocity: Float, val shouldLand: Boolean)
