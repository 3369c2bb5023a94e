/*
 * Wraps three captured values and a one-byte selector in a no-argument Action, so one class can
 * stand in for many small closures. Its invoke method switches on tag, casts target, payload and
 * context to the types that branch expects, then either forwards them to a helper or runs logic
 * inline. Branches with nothing to return yield NoResult.INSTANCE. The inline branches build a
 * direct or linked entry from a record, format a tracking-failure message, write worker progress
 * inside a transaction, and update or enqueue named periodic work. The fields are fixed at
 * construction, and tag must agree with their runtime types or a cast throws ClassCastException.
 */
package unnamed

import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.layout.BoxScopeInstance
import androidx.compose.foundation.text.TextLinkScope
import androidx.compose.material.SwipeableKt
import androidx.compose.material3.AnalogTimePickerState
import androidx.compose.material3.SearchBarKt
import androidx.compose.material3.SearchBarValue
import androidx.compose.material3.TimePickerKt
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.composer.gapbuffer.GapAnchor
import androidx.compose.runtime.composer.gapbuffer.SlotWriter
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationErrorContext
import androidx.compose.runtime.composer.gapbuffer.changelist.OperationKt
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.node.NodeCoordinator
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.platform.`ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$installFor$listener$1`
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.Density
import com.dorrilix.player.extension.enterPipMode
import com.dorrilix.player.views.common.PlayerViewModel
import kotlin.jvm.internal.Ref
import rbak.dtv.foundation.android.deeplink.openDetailAfterLaunch
import rbak.dtv.foundation.android.managers.ScreenDataManager
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.routes.routes.PlayerNavigationRoute
import rbak.dtv.foundation.android.screens.detail.ShowFocusStateMachine
import rbak.dtv.foundation.android.screens.epg.tv.v2.focusAndHideTabs
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.dtv.foundation.android.screens.onboarding.OnboardingViewModel
import rbak.dtv.foundation.android.screens.onboarding.handlePurchaseState
import rbak.dtv.foundation.android.screens.onboarding.onPurchaseStateChanged
import rbak.dtv.foundation.android.views.tv.clearSearchAndClose
import rbak.dtv.foundation.android.views.tv.createScrollTargetState
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import java.util.UUID

/** Runs one of several bound actions, chosen by [tag], over the captured [target], [payload] and [context]. */
class DispatchingInvoker(
    @JvmField val target: Any?,
    @JvmField val payload: Any?,
    @JvmField val context: Any?,
    @JvmField val tag: Byte,
) : Action {
    /**
     * Tag is fixed at 18, which routes invoke to focusAndHideTabs. Note that the first parameter
     * is stored as payload and the second as target.
     */
    constructor(payload: BoxScopeInstance, target: Callback, context: FocusRequester)
            : this(target, payload, context, 18)

    /**
     * This reorders the arguments so the Callback, passed third, becomes target, while the caller
     * picks the tag.
     */
    constructor(payload: Any?, context: Any?, target: Callback, tag: Byte)
            : this(target, payload, context, tag)

    /**
     * Casts to generic types such as MutableState<Boolean> cannot be checked at runtime, so they
     * raise unchecked warnings.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // No branch validates its inputs. A value of the wrong type fails at its cast, not
        // earlier.
        return when (tag.toInt()) {
            0 -> NodeCoordinator.k(target as Callback, payload as NodeCoordinator, context as Ref.BooleanRef)
            1 -> onPurchaseStateChanged(target as OnboardingUpsellViewModel, payload as OnboardingViewModel, context as State<*>)
            2 -> OperationKt.a(target as GapAnchor, payload as SlotWriter, context as OperationErrorContext)
            3 -> handlePurchaseState(target as OnboardingUpsellViewModel, payload as Action, context as State<*>)
            4 -> {
                // Whatever enterPipMode returns is discarded, and the branch reports NoResult
                // instead.
                enterPipMode(payload as Action, context as PipOptions, target as Callback)
                NoResult.INSTANCE
            }
            5 -> openDetailAfterLaunch(target as Action, payload as Navigator, context as PlayerNavigationRoute)
            // The player view model receives a PlayerStateAction built from the captured UI state,
            // plus the captured Action.
            6 -> {
                (target as PlayerViewModel).hideControlsOrClosePlayer(
                    PlayerStateAction(context as PlayerUiState, 4),
                    payload as Action
                )
                NoResult.INSTANCE
            }
            7 -> {
                // Setting the flag before launching lets observers of this state see the change at
                // once. The same state object is also handed to the launch block.
                val purchasing = payload as MutableState<Boolean>
                purchasing.value = true
                CoroutineLauncher.launch(
                    target as TaskScope,
                    null,
                    null,
                    PurchaseLaunchBlock(context as InAppPurchaseViewModel, purchasing, null, 2),
                    3
                )
                NoResult.INSTANCE
            }
            // Tags 8 and 10 build and return new objects rather than calling a function.
            8 -> Pipeline(target as SourceConfig, payload as Environment, context as Settings)
            9 -> {
                val holder = target as RumScopeHolder
                val record = payload as RumRecord
                (context as Ref.ObjectRef<Any?>).element = record
                // The previous record is only read here. This branch never writes lastRecord back
                // to the holder.
                val previous = holder.lastRecord
                val mode = holder.mode
                var result: Any? = null
                // DirectMode always wraps the record alone. LinkedMode does the same only when
                // there is no previous record.
                if (mode == DirectMode.INSTANCE) {
                    result = DirectEntry(record)
                } else if (mode == LinkedMode.INSTANCE) {
                    if (previous == null) {
                        result = DirectEntry(record)
                    } else {
                        val eventCount = record.metrics.eventCount
                        val tracked = record.view.isTracked
                        // For example, eventCount 6 gives 6 % 4 = 2, so the entry is active when
                        // isTracked is true or null. eventCount 8 gives 0 and a passive entry.
                        // isTracked false gives a passive entry for any count.
                        result = if (eventCount % 4L != 0L && tracked != false) {
                            // Both arms combine previous and record the same way. They differ only
                            // in the wrapper type.
                            ActiveLinkedEntry(
                                Combiner.combine(previous, record, PairLambda(previous, record, 4)) as Combined,
                                record
                            )
                        } else {
                            PassiveLinkedEntry(
                                Combiner.combine(previous, record, PairLambda(previous, record, 4)) as Combined,
                                record
                            )
                        }
                    }
                } else {
                    // Any other mode goes to Failure.noBranch, and result stays null if that call
                    // returns.
                    Failure.noBranch()
                }
                result
            }
            10 -> RumScopeHolder(target as ScopeMode, payload as ScopeOptions, context as Environment)
            11 -> ScreenDataManager.refreshActiveCarouselDynamicData2(
                target as ScreenDataManager,
                payload as ScreenSection,
                context as ScreenData
            )
            12 -> SearchBarKt.v(target as SearchBarValue, payload as AnimationSpec<Float>, context as AnimationSpec<Float>)
            13 -> {
                // The label comes from an exact match of the record's view url against two fixed
                // paths. Any other url is labelled Custom, and the session id is appended at the
                // end.
                val sessionId = payload as String
                val viewUrl = (context as RumRecord).view.url
                "Failed to track " +
                    (if (viewUrl == "com/datadog/application-launch/view") "AppLaunch"
                    else if (viewUrl == "com/datadog/background/view") "Background" else "Custom") +
                    " view in session with different UUID " + sessionId
            }
            14 -> {
                // The popup visibility is set to the negation of the current state: a true value
                // hides the options popup, and false shows it. The int state is then reset to -1.
                val visible = payload as State<*>
                (target as PlayerViewModel).setPopupVisibility(PopupType.Options, !(visible.value as Boolean))
                (context as MutableIntState).intValue = -1
                NoResult.INSTANCE
            }
            // The arguments go to the helper in context, target, payload order, unlike the
            // branches around it.
            15 -> SwipeableKt.c(context as AnimationSpec<Float>, target as Callback, payload)
            16 -> TextLinkScope.e(target as TextLinkScope, payload as AnnotatedString.Range<*>, context as UriHandler)
            17 -> TimePickerKt.d(target as AnalogTimePickerState, payload as Density, context as MutableState<Boolean>)
            18 -> focusAndHideTabs(payload as BoxScopeInstance, target as Callback, context as FocusRequester)
            19 -> clearSearchAndClose(target as Action, payload as MutableState<*>, context as MutableState<*>)
            20 -> createScrollTargetState(target as SeasonRailState, payload as ShowFocusStateMachine, context as MutableIntState)
            21 -> ViewCompositionStrategy.DisposeOnDetachedFromWindowOrReleasedFromPool.b(
                target as AbstractComposeView,
                payload as `ViewCompositionStrategy$DisposeOnDetachedFromWindowOrReleasedFromPool$installFor$listener$1`,
                context as PoolContainerListener
            )
            22 -> {
                val updater = target as ProgressUpdater
                val id = payload as UUID
                val data = context as WorkData
                // The UUID's string form is the key used to look up the spec and to tag the
                // progress row.
                val workSpecId = id.toString()
                val logger = WorkLogger.get()
                val logTag = ProgressUpdater.TAG
                logger.debug(logTag, "Updating progress for $id ($data)")
                val database = updater.database
                // One transaction covers the state check and the progress write, so the decision
                // and the write commit together.
                database.beginTransaction()
                try {
                    val workSpec = (database.workSpecDao() as WorkSpecStore).getWorkSpec(workSpecId)
                    // A missing spec throws. The catch below logs and rethrows it, and the
                    // transaction ends without being marked successful.
                    if (workSpec == null) {
                        throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    }
                    // Progress is stored only while the spec is RUNNING. In any other state the
                    // call is logged as ignored, but the transaction is still committed.
                    if (workSpec.state == WorkState.RUNNING) {
                        val progress = WorkProgressEntry(data, workSpecId)
                        val progressStore = database.workProgressDao() as WorkProgressStore
                        DbCalls.perform(progressStore.database, false, true, PairLambda(progressStore, progress, 9))
                    } else {
                        WorkLogger.get().warning(
                            logTag,
                            "Ignoring setProgressAsync(...). WorkSpec ($workSpecId) is not in a RUNNING state."
                        )
                    }
                    // This is reached from both the RUNNING and the non-RUNNING paths, so only a
                    // thrown exception prevents the commit.
                    database.setTransactionSuccessful()
                } catch (e: Throwable) {
                    WorkLogger.get().error(logTag, "Error updating Worker progress", e)
                    throw e
                } finally {
                    // endTransaction always runs. Without the earlier setTransactionSuccessful,
                    // the database rolls the work back.
                    database.endTransaction()
                }
                // This branch returns null rather than NoResult.INSTANCE.
                null
            }
            else -> {
                // Every tag outside 0 to 22 lands here, negative bytes included.
                val manager = target as WorkManagerCore
                val name = payload as String
                val request: WorkRequestSpec = context as PeriodicWorkRequestSpec
                val done = NoResult.INSTANCE
                val specStore = manager.database.workSpecDao() as WorkSpecStore
                val entries = specStore.getIdsAndStatesForName(name)
                var result: Any? = null
                // Zero or one entry can be updated or enqueued. More than one means a chain under
                // this name, which is rejected.
                if (entries.size <= 1) {
                    val entry = ListUtils.firstOrNull(entries) as IdAndStateEntry?
                    if (entry == null) {
                        val requests = ListFactory.listOfOne(request)
                        EnqueueRunner.run(WorkChain(manager, name, ExistingPolicy.KEEP, requests, 0))
                    } else {
                        val existingId = entry.id
                        val existingSpec = specStore.getWorkSpec(existingId)
                        if (existingSpec == null) {
                            Failure.illegalState("WorkSpec with $existingId, that matches a name \"$name\", wasn't found")
                            return null
                        }
                        // An existing one-time spec cannot become periodic, so the call stops
                        // here.
                        if (!existingSpec.isPeriodic()) {
                            Rejection.unsupported("Can't update OneTimeWorker to Periodic Worker. Update operation must preserve worker's type.")
                            return null
                        }
                        // Cancelled work is deleted and replaced by a freshly enqueued request,
                        // not updated in place.
                        if (entry.state == WorkState.CANCELLED) {
                            specStore.delete(existingId)
                            val requests = ListFactory.listOfOne(request)
                            EnqueueRunner.run(WorkChain(manager, name, ExistingPolicy.KEEP, requests, 0))
                        } else {
                            // The request's spec is copied onto the existing id, so the update
                            // replaces that row rather than adding a new one.
                            val updatedSpec = WorkSpecEntry.copyWith(
                                request.workSpec, entry.id, null, null, null, 0, 0L, 0, 0, 0L, 0, 33554430
                            )
                            val processor = manager.processor
                            val database = manager.database
                            val configuration = manager.configuration
                            val schedulers = manager.schedulers
                            val tags = request.tags
                            val workSpecId = updatedSpec.id
                            // The spec is read again by id. The update logic below works from this
                            // current copy.
                            val currentSpec = (database.workSpecDao() as WorkSpecStore).getWorkSpec(workSpecId)
                            if (currentSpec == null) {
                                Failure.illegalArgument("Worker with $workSpecId doesn't exist")
                                return null
                            }
                            // Specs already in a finished state are skipped without an error, and
                            // done is still returned.
                            if (!currentSpec.state.isFinished()) {
                                // xor is true only when exactly one of the two specs is periodic,
                                // meaning the update would change the worker type.
                                if (currentSpec.isPeriodic() xor updatedSpec.isPeriodic()) {
                                    throw UnsupportedOperationException(
                                        "Can't update " + (if (currentSpec.isPeriodic()) "Periodic" else "OneTime") +
                                            " Worker to " + (if (updatedSpec.isPeriodic()) "Periodic" else "OneTime") +
                                            " Worker. Update operation must preserve worker's type."
                                    )
                                }
                                // The running check is done under the processor's lock. The result
                                // then decides both the cancellation and the rescheduling.
                                val isRunning = synchronized(processor.lock) {
                                    processor.findWorker(workSpecId) != null
                                }
                                // Schedulers cancel and later reschedule only work that is not
                                // running. Running work is updated in the database only.
                                if (!isRunning) {
                                    for (scheduler in schedulers) {
                                        scheduler.cancel(workSpecId)
                                    }
                                }
                                // The spec update and its tags are applied in one transaction,
                                // with the running flag passed along.
                                database.runInTransaction(
                                    UpdateTransaction(database, currentSpec, updatedSpec, schedulers, workSpecId, tags, isRunning)
                                )
                                if (!isRunning) {
                                    SchedulerUtils.schedule(configuration, database, schedulers)
                                }
                            }
                        }
                    }
                    // Every path that did not return null early ends with NoResult.
                    result = done
                } else {
                    Rejection.unsupported("Can't apply UPDATE policy to the chains of work.")
                }
                result
            }
        }
    }
}
