/*
 * Runs one of thirty suspending bodies against a single target object, with kind choosing the body
 * and target supplying the object it casts and works on. create makes a fresh instance with the
 * same kind and target for each start, and invoke starts that instance by calling invokeSuspend
 * with the unit value. Most bodies follow one pattern: on first entry they check the incoming
 * result, set suspended to true and call a suspending operation with this task as the
 * continuation. If that call returns the suspension marker, the marker is passed up, and the
 * resume goes through the suspended branch, which only rechecks the result and finishes. Kind 25
 * never suspends and instead uses suspended as a flag given to its own constructor.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableIntState
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.brarito.core.mol.molgameicc.presentation.common.viewmodel.BaseViewModel
import com.brarito.core.mol.ui.common.gamedata.translateRetval
import com.brarito.core.mol.ui.viewmodel.LeaderBoardViewModel
import java.util.concurrent.CancellationException
import rbak.account.ui.settings.ManageAccountViewModel
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel

/**
 * Coroutine body shared by several call sites; [kind] selects the body that runs and
 * [target] holds the object it works on.
 */
class SuspendTask : BaseSuspendLambda, TwoArgFunction {
    /**
     * Selects the branch of invokeSuspend. create copies it into every new instance, and the value
     * 25 also changes how create and invoke behave.
     */
    @JvmField
    val kind: Byte

    /**
     * The chosen branch casts this object to the type it expects, so a target that does not match
     * its kind fails at that cast.
     */
    @JvmField
    val target: Any?

    /** Set once the body has suspended; for kind 25 it carries the flag passed in. */
    @JvmField
    var suspended: Boolean = false

    /**
     * Kind 25 gets its own constructor so the caller's flag can be stored in suspended instead of
     * starting at false.
     */
    constructor(flag: Boolean, state: MutableIntState?, completion: CoroutineContinuation?) : super(2, completion) {
        this.kind = 25
        this.suspended = flag
        this.target = state
    }

    /**
     * Used for every kind except 25. The kind is taken as given, so any value outside 0..28 runs
     * the final else branch.
     */
    constructor(target: Any?, completion: CoroutineContinuation?, kind: Byte) : super(2, completion) {
        this.kind = kind
        this.target = target
    }

    /**
     * The value argument is ignored. Each call returns a new instance, so each start gets its own
     * suspended flag. For kind 25 the flag is copied across, so a new instance keeps the caller's
     * flag instead of resetting it.
     */
    override fun create(value: Any?, completion: CoroutineContinuation?): CoroutineContinuation {
        if (kind.toInt() == 25) {
            return SuspendTask(suspended, target as MutableIntState?, completion)
        }
        return SuspendTask(target, completion, kind)
    }

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit: Any? = UnitValue.instance
        // The second argument is the completion continuation. The first is handed to create, which
        // does not use it.
        val task = create(p1, p2 as CoroutineContinuation?) as SuspendTask
        // For kind 25 the body's return value is dropped and unit is returned. That matches what
        // its branch returns anyway, since it never suspends.
        if (kind.toInt() == 25) {
            task.invokeSuspend(unit)
            return unit
        }
        return task.invokeSuspend(unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        val unit: Any? = UnitValue.instance
        // Every branch compares what its suspending call returns against this marker by identity,
        // and returns the marker to its caller when it matches.
        val marker = SuspendMarker.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            0 -> {
                // Kind 0 collects a flow built from the primary source, shared in the owner's
                // scope, mapped and adapted, with an error handler tied to the owner attached.
                val owner = target as ObservedState
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val source = FlowBuilders.deriveFlow(SourceFlows.primary, owner.scope, StartPolicy.defaultPolicy, StartValue.initial)
                val mapped = FlowMapper(source, 0)
                val flow = FlowCatch.attach(FlowAdapter(mapped, 18), FlowErrorHandler(null, owner, 0))
                val collector = ValueCollector(owner, 1)
                // suspended is set before collect, so a resume after suspension takes the early
                // return above instead of rebuilding and recollecting the flow.
                suspended = true
                return if (flow.collect(collector, this) === marker) marker else unit
            }
            1 -> {
                val model = target as BaseViewModel
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Kind 1 collects the model's event flow into a collector bound to the model.
                    val events = model.event
                    val collector = ValueCollector(model, 2)
                    suspended = true
                    if (events.collect(collector, this) === marker) {
                        return marker
                    }
                }
                // Reached once collection ends, either directly or on resume. The signal is raised
                // and the branch returns null instead of unit.
                FlowTermination.signal()
                return null
            }
            2 -> {
                val handler = target as BeaconHandler
                // The counter is read before the branch so that both first entry and resume can
                // reach the tick loop below.
                val elapsed = handler.elapsed
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // If the handler is not running on first entry, the body ends without a single
                    // delay or tick.
                    if (!handler.running.get()) {
                        return unit
                    }
                    suspended = true
                    if (Delays.delayMillis(100L, this) === marker) {
                        return marker
                    }
                }
                do {
                    // Each 100 ms tick adds 100 to the shared counter. With intervalMillis 300,
                    // the totals go 100, 200, 300, so the beacon fires on the third tick and the
                    // counter is reset to 0 for the next round.
                    val total = elapsed.addAndGet(100L)
                    if (total >= 0L && total >= handler.intervalMillis) {
                        elapsed.set(0L)
                        LogWriter.debug(handler.logTarget, "BeaconHandler", StringFormat.wrap(handler.intervalMillis, "Beacon triggered at ", " milliseconds"))
                        handler.listener.onBeacon(null, System.currentTimeMillis())
                    }
                    // The running flag is checked after each tick. Clearing it stops the loop at
                    // the next 100 ms boundary, with at most one more tick counted.
                    if (!handler.running.get()) {
                        return unit
                    }
                    suspended = true
                } while (Delays.delayMillis(100L, this) !== marker)
                return marker
            }
            3 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    // Kinds 3, 5, 9, 10, 12, 18 and 23 return the resumed value itself instead of
                    // unit, so the caller gets whatever the awaited call produced.
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val request = target as CountedRequest
                suspended = true
                // The result of request is returned as is, either the marker or the finished
                // value.
                return request.request(1, this)
            }
            4 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // Kind 4 logs the target's text as the place the return value arrived, then waits
                // for the shared refresher's token refresh.
                Log.d("AuthRefresh", "RetVal -555 received in " + (target as String?) + ", requesting Refresh token")
                suspended = true
                // If refreshToken suspends, the marker is returned so the task completes on resume.
                return if (AuthRefresher.instance.refreshToken(this) === marker) marker else unit
            }
            5 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val worker = target as ConstraintTrackingWorker
                suspended = true
                // The branch returns whatever worker.b returns, with no further handling.
                return worker.b(this)
            }
            6 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // Kinds 6, 7, 11, 16, 28 and the else branch differ only in the step type they
                // cast to. Each awaits execute and returns unit.
                val step = target as StartupStep
                suspended = true
                return if (step.execute(this) === marker) marker else unit
            }
            7 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val step = target as InitStep
                suspended = true
                return if (step.execute(this) === marker) marker else unit
            }
            8 -> {
                val refresher = target as AppConfigRefresher
                val error: Exception
                if (suspended) {
                    try {
                        // On resume a failure from the refresh is rethrown by this check.
                        // Cancellation is passed on, and any other Exception is logged below
                        // rather than ending the coroutine with an error.
                        ResultChecks.throwOnFailure(result)
                        return unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The visibility update sits outside the try, so an exception from it
                    // propagates instead of being logged as a refresh error.
                    val stateSink = refresher.stateSink
                    (stateSink as AppStateTracker).updateVisibility(AppVisibility.FOREGROUND)
                    try {
                        val repository = refresher.configRepository
                        // suspended is set inside the try, before refresh runs, so a later resume
                        // goes through the first branch's own catch.
                        suspended = true
                        return if ((repository as ConfigRepositoryImpl).refresh(this) === marker) marker else unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                }
                // Both paths come here with the caught Exception, and the coroutine then finishes
                // normally with unit.
                ErrorLog.instance.error(error, "Error refreshing app config")
                return unit
            }
            9 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val loader = target as ValueLoader
                suspended = true
                // The loader's value is returned directly, both on first entry and through result
                // on resume.
                return loader.load(this)
            }
            10 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val repository = target as ConfigRepositoryImpl
                suspended = true
                // Kind 10 awaits the repository's load and hands its value straight back.
                return repository.load(this)
            }
            11 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val task = target as FlagTask
                suspended = true
                return if (task.execute(this) === marker) marker else unit
            }
            12 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val loader = target as ResultLoader
                suspended = true
                return loader.load(this)
            }
            13 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val tracker = target as AppStateTracker
                suspended = true
                // Kind 13 awaits the tracker's sync and returns unit once it is done.
                return if (tracker.sync(this) === marker) marker else unit
            }
            14 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val watcher = target as FlowWatcher
                val updates = watcher.updates
                // The watcher's updates are collected through an adapter that wraps a collector
                // bound to the watcher.
                val collector = ValueCollector(watcher, 10)
                suspended = true
                val collected = updates.collect(CollectorAdapter(collector, 29), this)
                return if (collected === marker) marker else unit
            }
            15 -> {
                val timer = target as ElapsedTimer
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    // On resume, the delay that just ended is counted before the loop checks
                    // running again.
                    timer.elapsed.addAndGet(100L)
                } else {
                    ResultChecks.throwOnFailure(result)
                }
                // The counter grows by 100 for each completed delay. A timer that stays running
                // for three delays adds 300, and the body ends once running reads false at a
                // check.
                while (timer.running.get()) {
                    suspended = true
                    if (Delays.delayMillis(100L, this) === marker) {
                        return marker
                    }
                    timer.elapsed.addAndGet(100L)
                }
                return unit
            }
            16 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val step = target as BackgroundStep
                suspended = true
                return if (step.execute(this) === marker) marker else unit
            }
            17 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val flow = target as DataFlow
                suspended = true
                // Kind 17 drains the whole flow through FlowConsumers and returns unit afterwards.
                return if (FlowConsumers.drain(flow, this) === marker) marker else unit
            }
            18 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val access = target as StoreAccess
                // The store is opened with the access object's own key before the update block
                // runs against it, and the update's result is returned.
                val store = access.open(access.key)
                val block = UpdateBlock(2, null, 5)
                suspended = true
                return store.update(block, this)
            }
            19 -> {
                val error: Exception
                // As in kind 8, cancellation is rethrown. Every other Exception on either path
                // reaches the log line below.
                if (suspended) {
                    try {
                        ResultChecks.throwOnFailure(result)
                        return unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                } else {
                    ResultChecks.throwOnFailure(result)
                    try {
                        // The repository is read inside the try, so a failure there is logged the
                        // same way as a failure in checkForUpdates.
                        val repository = (target as InAppUpdatesViewModel).inAppUpdatesRepository
                        suspended = true
                        return if ((repository as DefaultInAppUpdatesRepository).checkForUpdates(this) === marker) marker else unit
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        error = e
                    }
                }
                ErrorLog.instance.error(error, "Error checking for updates")
                return unit
            }
            20 -> {
                // Holds the first stored snapshot, which comes either from the direct call or from
                // result on resume.
                val value: Any?
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val data = (target as PreferencesSource).store.data
                    suspended = true
                    // Only the first element of the data flow is read. A null, for example from an
                    // empty flow, leads to EmptyValues.instance below.
                    value = FlowReaders.firstOrNull(data, this)
                    if (value === marker) {
                        return marker
                    }
                }
                val snapshot = value as StoredSnapshot?
                return if (snapshot != null) snapshot.values() else EmptyValues.instance
            }
            21 -> {
                // Kind 21 sets a SimpleState before fetching, then replaces it with a state built
                // from the fetch outcome.
                val model = target as LeaderBoardViewModel
                val value: Any?
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    model.setState(SimpleState(15))
                    val useCase = model.leaderBoardUseCase
                    suspended = true
                    // The fetch goes through the use case's repository. Its value is handled below
                    // whether it arrives directly or through result on resume.
                    value = useCase.repository.fetch(this)
                    if (value === marker) {
                        return marker
                    }
                }
                // An ApiError becomes a MessageState whose text comes from translating the error
                // code's string form, and an ApiSuccess becomes a ResultState wrapping the
                // outcome.
                val outcome = value as ApiResult?
                if (outcome is ApiError) {
                    val message = translateRetval(outcome.error.code.toString())
                    model.setState(MessageState(message, 22))
                    return unit
                }
                if (outcome is ApiSuccess) {
                    model.setState(ResultState(outcome, 24))
                    return unit
                }
                // Any other outcome, including null, reaches noWhenBranchMatched, and the branch
                // sets no state.
                Errors.noWhenBranchMatched()
                return null
            }
            22 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // Kind 22 awaits the account manager's refresh and returns unit once it is done.
                val accountManager = (target as ManageAccountViewModel).accountManager
                suspended = true
                return if (accountManager.refresh(this) === marker) marker else unit
            }
            23 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                // The client's fetch result is returned as is, including the marker when it
                // suspends.
                val client = (target as RemoteSource).client
                suspended = true
                return client.fetch(this)
            }
            24 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Kind 24 waits 5000 ms before changing the view's visibility. If the task is
                    // cancelled during the wait, the view is left as it was.
                    val delay = Durations.toDuration(5000L, TimeUnitKind.MILLISECONDS)
                    suspended = true
                    if (Delays.delayFor(delay, this) === marker) {
                        return marker
                    }
                }
                (target as DelayedReveal).view.setVisibility(0)
                return unit
            }
            25 -> {
                // Kind 25 suspends nowhere, so this check covers the whole body. The state is set
                // to -1 only when the flag given to the constructor is false, and a true flag
                // makes the body a no-op.
                ResultChecks.throwOnFailure(result)
                if (!suspended) {
                    (target as MutableIntState).intValue = -1
                }
                return unit
            }
            26 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                } else {
                    ResultChecks.throwOnFailure(result)
                    // Kind 26 waits 7000 ms and then invokes the callback exactly once, whether
                    // the wait completed directly or through a resume.
                    val delay = Durations.toDuration(7000L, TimeUnitKind.MILLISECONDS)
                    suspended = true
                    if (Delays.delayFor(delay, this) === marker) {
                        return marker
                    }
                }
                (target as Callback).invoke()
                return unit
            }
            27 -> {
                val subscriber = target as FlowSubscriber
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                // The subscriber's events are combined with the primary source through a transform
                // bound to the subscriber, and errors go to a handler tied to that subscriber.
                val events = subscriber.events
                val source = SourceFlows.primary
                val block = TransformBlock(subscriber, null, 11)
                val flow = FlowCatch.attach(FlowBuilders.wrapFlow(CombinedFlow(events, source, block, 2)), FlowErrorHandler(null, subscriber, 9))
                // The default collector is used here, so any work happens in the transform and the
                // error handler, not in the collector.
                val collector = DefaultCollector.instance
                suspended = true
                return if (flow.collect(collector, this) === marker) marker else unit
            }
            28 -> {
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val step = target as PendingStep
                suspended = true
                return if (step.execute(this) === marker) marker else unit
            }
            else -> {
                // Any kind outside 0..28 ends up here, so such a task always casts its target to
                // FinalStep.
                if (suspended) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val step = target as FinalStep
                suspended = true
                return if (step.execute(this) === marker) marker else unit
            }
        }
    }
}
