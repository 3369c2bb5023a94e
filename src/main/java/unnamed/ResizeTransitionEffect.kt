/*
 * Suspendable block that retargets an AnimatedBoundsState and animates from its previous targets
 * to the new ones. invoke builds a fresh instance bound to the completion and runs invokeSuspend,
 * so each run has its own started flag. On the first pass it captures the old targets and installs
 * the new targets, the placement, a BoundsCalculator and the padding converted to pixels. It then
 * calls animateTo. If that suspends, the later resume sees started set and only checks the result.
 */
package unnamed

import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp

class ResizeTransitionEffect(
    @JvmField val state: AnimatedBoundsState,
    @JvmField val targets: Map<*, *>,
    @JvmField val placement: PlacementSpec,
    @JvmField val density: Density,
    @JvmField val transform: TwoArgFunction,
    @JvmField val padding: Float,
    continuation: Resumable?
) : SuspendBlock(2, continuation), TwoArgFunction {
    @JvmField
    var started: Boolean = false

    override fun create(value: Any?, completion: Resumable?): Resumable {
        return ResizeTransitionEffect(state, targets, placement, density, transform, padding, completion)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as ScopeHandle, p2 as Resumable) as ResizeTransitionEffect).invokeSuspend(UnitHolder.INSTANCE)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val state = this.state
        val targetsState = state.targetsState
        val suspended = SuspendState.COROUTINE_SUSPENDED
        val started = this.started
        if (started) {
            if (!started) {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            ResultChecks.throwOnFailure(result)
        } else {
            ResultChecks.throwOnFailure(result)
            // The previous map must be read before targetsState is overwritten. Otherwise
            // animateTo would receive identical start and end targets.
            val previous = targetsState.value as Map<*, *>
            targetsState.value = targets
            state.placementState.value = placement
            state.calculatorState.value = BoundsCalculator(targets, transform, density)
            // padding holds a Dp value
            state.offsetState.floatValue = with(density) { Dp(padding).toPx() }
            this.started = true
            if (state.animateTo(previous, targets, this) === suspended) {
                return suspended
            }
        }
        return UnitHolder.INSTANCE
    }
}
