/*
 * Launch-time effect that reads the show flag and the current rating info once. If both call for
 * it, it runs a RawResourceTask for the rating signal on a background dispatcher and suspends
 * until that task finishes. Each invoke builds a fresh instance, and label tells a resume apart
 * from the first run.
 */
package unnamed

import android.content.Context
import androidx.compose.runtime.State

// Plays the maturity rating sound once when enabled and the current content calls for it.
class MaturityRatingEffect(
    val `$context`: Context,
    val `$shouldShow`: State<Boolean>,
    val `$ratingInfo`: State<PlayerState?>,
    `$completion`: CoroutineContinuation?
) : CoroutineLambda(2, `$completion`), TwoArgFunction {
    var label: Boolean = false

    override fun create(
        value: Any?,
        `$completion`: CoroutineContinuation?
    ): CoroutineContinuation {
        return MaturityRatingEffect(
            `$context`, `$shouldShow`, `$ratingInfo`,
            `$completion`
        )
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope, p2 as CoroutineContinuation) as MaturityRatingEffect)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        val started = label
        if (started) {
            if (!started) {
                CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            // On resume only a failure is rethrown; otherwise the job is done.
            ResultChecks.throwOnFailure(`$result`)
        } else {
            ResultChecks.throwOnFailure(`$result`)
            // The states are read once here, so later changes do not start the task again within
            // this run.
            if (`$shouldShow`.value) {
                val ratingInfo = `$ratingInfo`.value
                // A null rating info, or one that ErrorMapper2 says needs no signal, skips the
                // task and ends with Unit.
                if (ratingInfo != null && ErrorMapper2.requiresRatingSignal(ratingInfo)) {
                    val audioResId = com.dorrilix.player.R.raw.maturity_rating_signal
                    label = true
                    val coroutineContext = IoDispatcher.instance
                    if (CoroutineBuilders.withContext(
                            BackgroundDispatcher.instance,
                            RawResourceTask(`$context`, audioResId, null, 1),
                            this
                        ) === suspended
                    ) {
                        return suspended
                    }
                }
            }
        }
        return UnitValue.INSTANCE
    }
}
