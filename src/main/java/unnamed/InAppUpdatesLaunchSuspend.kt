/*
 * Runs one of two suspendable jobs chosen by the tag byte. Tag 0 collects one flow from an array
 * into a shared channel, and through a shared counter the last collector to finish closes that
 * channel. Tag 1 asks the view model's repository to start the update flow and logs the outcome.
 * Each call to invoke builds a fresh instance through create, and label records that the first
 * suspending call has begun, so a resume takes the other branch.
 */
package unnamed

import android.app.Activity
import java.util.concurrent.atomic.AtomicInteger
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel
import timber.log.Timber

// Coroutine body shared by the per-flow collector (tag 0) and the in-app update launch (tag 1).
class InAppUpdatesLaunchSuspend private constructor(
    val `$tag`: Byte,
    val `$flowArr`: Any,
    val `$i`: Int,
    val `$remaining`: Any,
    val `$collector`: Any,
    `$completion`: CoroutineContinuation?
) : CoroutineLambda(2, `$completion`), TwoArgFunction {
    var label: Boolean = false

    /**
     * Tag 1 stores the view model, activity and launcher in the slots tag 0 uses for the flow
     * array, counter and channel; i keeps its own slot.
     */
    constructor(
        model: InAppUpdatesViewModel,
        activity: Activity,
        i: Int,
        launcher: ResultLauncher,
        `$completion`: CoroutineContinuation?
    ) : this(1, model, i, activity, launcher, `$completion`)

    constructor(
        flows: Array<ValueFlow>,
        i: Int,
        remaining: AtomicInteger,
        collector: ProducerChannel,
        `$completion`: CoroutineContinuation?
    ) : this(0, flows, i, remaining, collector, `$completion`)

    /**
     * Rebuilds through the matching public constructor, casting each slot back to the type its tag
     * gave it.
     */
    override fun create(
        value: Any?,
        `$completion`: CoroutineContinuation?
    ): CoroutineContinuation {
        when (`$tag`.toInt()) {
            0 -> return InAppUpdatesLaunchSuspend(
                `$flowArr` as Array<ValueFlow>, `$i`, `$remaining` as AtomicInteger,
                `$collector` as ProducerChannel, `$completion`
            )
            else -> return InAppUpdatesLaunchSuspend(
                `$flowArr` as InAppUpdatesViewModel, `$remaining` as Activity, `$i`,
                `$collector` as ResultLauncher, `$completion`
            )
        }
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        return (create(p1 as LaunchScope, p2 as CoroutineContinuation) as InAppUpdatesLaunchSuspend)
            .invokeSuspend(UnitValue.INSTANCE)
    }

    override fun invokeSuspend(`$result`: Any?): Any? {
        val suspended = SuspendMarker.COROUTINE_SUSPENDED
        when (`$tag`.toInt()) {
            0 -> {
                val remaining = `$remaining` as AtomicInteger
                val channel = `$collector` as ProducerChannel
                val started = label
                var failure: Throwable? = null
                if (started) {
                    if (!started) {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // A failure delivered on resume is held rather than thrown, so the counter
                    // below is still decremented.
                    try {
                        ResultChecks.throwOnFailure(`$result`)
                    } catch (e: Throwable) {
                        failure = e
                    }
                } else {
                    // A failed result on first entry is thrown here, before the try, so the
                    // counter is not decremented.
                    ResultChecks.throwOnFailure(`$result`)
                    try {
                        val flow = (`$flowArr` as Array<ValueFlow>)[`$i`]
                        val stateDispatcher = IndexedCollector(channel, `$i`, 0)
                        // Set before collecting so that, if collect suspends, the resume lands in
                        // the first branch.
                        label = true
                        if (flow.collect(stateDispatcher, this) === suspended) {
                            return suspended
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                }
                // The last finished collector closes the shared channel
                if (remaining.decrementAndGet() == 0) {
                    channel.close(null)
                }
                // The failure is rethrown only after the count and close; for example, with the
                // counter at 1 a failing flow still closes the channel.
                if (failure != null) {
                    throw failure
                }
                return UnitValue.INSTANCE
            }
            else -> {
                val started = label
                // Starts as the incoming result so that after a resume it holds the value
                // startUpdateFlow resumed with.
                var startFlowResult: Any? = `$result`
                if (started) {
                    if (!started) {
                        CoroutineErrors.fail("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    // On resume a failed result is logged and swallowed, and the job ends with
                    // Unit rather than throwing.
                    try {
                        ResultChecks.throwOnFailure(`$result`)
                    } catch (exception: Exception) {
                        Timber.instance.e(exception, "Error launching update flow")
                        return UnitValue.INSTANCE
                    }
                } else {
                    ResultChecks.throwOnFailure(`$result`)
                    try {
                        val repository = (`$flowArr` as InAppUpdatesViewModel).inAppUpdatesRepository
                        val activity = `$remaining` as Activity
                        val updateLauncher = `$collector` as ResultLauncher
                        label = true
                        startFlowResult = repository.startUpdateFlow(activity, `$i`, updateLauncher, this)
                        if (startFlowResult === suspended) {
                            return suspended
                        }
                    } catch (exception: Exception) {
                        Timber.instance.e(exception, "Error launching update flow")
                        return UnitValue.INSTANCE
                    }
                }
                try {
                    // The start result is read as a Boolean: true logs success and false logs a
                    // warning; a failed cast is logged by the catch below.
                    if (startFlowResult as Boolean) {
                        Timber.instance.i("InAppUpdates: Update flow launched successfully")
                        return UnitValue.INSTANCE
                    }
                    Timber.instance.w("InAppUpdates: Failed to launch update flow")
                    return UnitValue.INSTANCE
                } catch (exception: Exception) {
                    Timber.instance.e(exception, "Error launching update flow")
                }
                return UnitValue.INSTANCE
            }
        }
    }
}
