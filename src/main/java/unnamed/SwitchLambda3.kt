/*
 * Packs up to four captured values and a case number into one callable object. On invoke it casts
 * the values back to the types the selected case needs and runs that case's work. Cases 0 to 18
 * each have their own branch, and every other case number falls through to the foreground-work
 * branch. Most branches forward to a function and return its result; a few do their work inline
 * and return Unit, and the fallback returns null. The two constructors store their third and
 * fourth arguments in opposite fields, and the branches depend on that when they read arg3 and
 * arg4.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.a
import androidx.compose.material.BottomDrawerValue
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.p
import androidx.compose.material.t
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.material3.TooltipState
import androidx.compose.material3.b
import androidx.compose.material3.d
import androidx.compose.material3.h
import androidx.compose.material3.internal.a
import androidx.compose.runtime.GapComposer
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.composer.gapbuffer.SlotReader
import androidx.compose.runtime.composer.gapbuffer.changelist.ChangeList
import androidx.compose.ui.unit.Density
import androidx.work.impl.foreground.SystemForegroundService
import com.dorrilix.analytics.android.trackEvent
import com.dorrilix.analytics.models.Event
import java.time.YearMonth
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import rbak.dtv.foundation.android.cards.mobile.onCardClick
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.models.shared.EpgLiveEventsDateFilterState
import rbak.dtv.foundation.android.models.shared.InAppMessageModel
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.dtv.foundation.android.screens.epg.common.v2.onMonthSelected
import rbak.dtv.foundation.android.screens.epg.tv.v1.invokeTvEpgBackAction
import rbak.dtv.foundation.android.views.shared.handlePrimaryButtonClick
import rbak.dtv.foundation.android.views.shared.invokeWithStringTriple
import rbak.dtv.foundation.android.views.shared.onDateConfirmed
import rbak.store.android.inapppurchase.ui.productdetail.ProductDetailViewModel

// Runs one of several captured callbacks, selected by caseIndex.
class SwitchLambda3 : NodeFactory {
   /**
    * Selects the branch in invoke. It is fixed at construction and compared as an Int.
    */
   @JvmField
   val caseIndex: Byte
   /**
    * The four args are read back by position in invoke, so each branch's casts must match what the
    * creating call passed into each field.
    */
   @JvmField
   val arg1: Any?
   @JvmField
   val arg2: Any?
   @JvmField
   val arg3: Any?
   @JvmField
   val arg4: Any?

   constructor(first: Any?, second: Any?, third: Any?, state: MutableState<*>, caseIndex: Byte) {
      // In this constructor the third argument lands in arg3 and the MutableState in arg4.
      this.caseIndex = caseIndex
      arg1 = first
      arg2 = second
      arg3 = third
      arg4 = state
   }

   constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, caseIndex: Byte) {
      this.caseIndex = caseIndex
      arg1 = first
      arg2 = second
      // This constructor swaps the last two: third goes to arg4 and fourth to arg3. A branch that
      // reads arg4 as its third parameter therefore receives the third constructor argument.
      arg4 = third
      arg3 = fourth
   }

   override fun invoke(): Any? {
      when (caseIndex.toInt()) {
         0 -> {
            val event = arg1 as Event.ScreenViewedEvent
            val eventSink = arg2 as AnalyticsEventSink
            // The tracked flag comes from arg4 and the re-track request from arg3.
            val tracked = arg4 as MutableState<Boolean>
            val retrack = arg3 as MutableState<Boolean>
            // Track once, or again when a re-track was requested
            if (!tracked.value || retrack.value) {
               trackEvent(event, eventSink)
               tracked.value = true
            }

            // The request is cleared whether or not the event was tracked. For example, tracked
            // true and retrack false skips tracking and leaves both flags unchanged.
            retrack.value = false
            return Unit
         }
         // Branches that forward to functions pass the captured values in the order shown, often
         // arg4 before arg3, and return whatever the callee returns.
         1 -> return a(
            arg1 as NodeFactory, arg2 as TooltipState, arg3 as CoroutineScope, arg4 as MutableState<Boolean>
         )
         2 -> return p(
            arg1 as BottomSheetValue, arg2 as Density, arg4 as AnimationSpec<Float>, arg3 as (Any?) -> Boolean
         )
         3 -> return onDateConfirmed(
            arg1 as DatePickerState,
            arg2 as (Any?) -> Unit,
            arg4 as MutableState<Boolean>,
            arg3 as MutableState<Boolean>
         )
         4 -> {
            val scope = arg1 as CoroutineScope
            val sheetState = arg2 as SheetState
            val onDismiss = arg4 as NodeFactory
            val callbacks = arg3 as SheetCallbacks
            // launch returns at once and the sheet work runs later in the scope, so this branch
            // returns Unit before that work finishes.
            scope.launch(
               block = SuspendLambda2(sheetState, onDismiss, callbacks, null, 10.toByte())
                  as suspend CoroutineScope.() -> Unit
            )
            return Unit
         }
         5 -> {
            val builder = arg1 as EventBuilder
            val update = arg2 as (Any?) -> Any?
            val core = arg4 as SdkCore
            val feature = arg3 as String
            val attributes = builder.attributes
            // The update function acts on the builder's attributes before they are snapshotted, so
            // consumers receive the updated map.
            update(attributes)

            for (consumer in core.consumers) {
               // Consumers receive a snapshot only when the feature is "rum". For any other
               // feature the loop assigns nothing.
               if (feature == "rum") {
                  consumer.context = MapCopies.snapshot(attributes)
               }
            }

            return Unit
         }
         6 -> return t(
            arg1 as BottomDrawerValue,
            arg2 as Density,
            arg4 as (Any?) -> Boolean,
            arg3 as AnimationSpec<Float>
         )
         7 -> return onMonthSelected(
            arg1 as YearMonth,
            arg2 as EpgLiveEventsDateFilterState,
            arg3 as (Any?) -> Unit,
            arg4 as MutableState<Boolean>
         )
         8 -> return GapComposer.f(
            arg1 as GapComposer, arg2 as ChangeList, arg4 as SlotReader, arg3 as MovableContentStateReference
         )
         9 -> return handlePrimaryButtonClick(
            arg1 as InAppMessageModel,
            arg2 as NodeFactory,
            arg4 as MutableState<Boolean>,
            arg3 as MutableState<Boolean>
         )
         10 -> return a(
            arg1,
            arg2 as InfiniteTransition.TransitionAnimationState<Any?, AnimationVector>,
            arg4,
            arg3 as InfiniteRepeatableSpec<Any?>
         )
         11 -> return onCardClick(
            arg1 as InteractiveCardModel,
            arg2 as EntitlementCheckerInterface,
            arg4 as CardClickHandler,
            arg3 as NodeFactory
         )
         12 -> {
            (arg1 as ProductDetailViewModel).startUpgrade(
               arg2 as Activity, arg4 as MobilePurchasedProduct, arg3 as MobilePurchasedProduct
            )
            return Unit
         }
         13 -> return b(
            arg1 as SheetState,
            arg2 as CoroutineScope,
            arg4 as Animatable<Float, AnimationVector1D>,
            arg3 as NodeFactory
         )
         14 -> return d(
            arg1 as DrawerState,
            arg2 as Density,
            arg4 as FiniteAnimationSpec<Float>,
            arg3 as FiniteAnimationSpec<Float>
         )
         15 -> return invokeWithStringTriple(
            arg1 as Function3,
            arg2 as String,
            arg4 as String,
            arg3 as String
         )
         16 -> {
            val menuState = arg1 as MenuState
            menuState.state.value = arg2 as OnBackPressedRegistration
            menuState.items.value = arg4 as List<*>
            menuState.sections.value = arg3 as List<*>
            return Unit
         }
         17 -> return h(
            arg1 as SwipeToDismissBoxValue,
            arg2 as Density,
            arg4 as (Any?) -> Boolean,
            arg3 as (Float) -> Float
         )
         18 -> return invokeTvEpgBackAction(
            arg1 as TvEpgContent,
            arg2 as (Any?, Any?) -> Any?,
            arg4 as (Any?) -> Unit,
            arg3 as AppStateInterface
         )
         else -> {
            // This fallback runs for every case number not matched by an earlier branch.
            val updater = arg1 as ForegroundState
            val id = arg2 as UUID
            val foregroundInfo = arg4 as ForegroundInfo
            val context = arg3 as Context
            val idString = id.toString()
            // Looks up the work record by its id string. A missing or finished record ends in an
            // IllegalStateException instead of any foreground change.
            val workSpec = (updater.store as WorkSpecDao).findWorkSpec(idString)
            if (workSpec != null && !workSpec.state.isFinished()) {
               val foregroundProcessor = updater.processor
               // Under the processor lock, the worker is moved from the enqueued map to the
               // foreground map, so both maps change together for any other holder of that lock.
               synchronized(foregroundProcessor.lock) {
                  Errors.get().debug(ForegroundProcessor.TAG, "Moving WorkSpec (" + idString + ") to the foreground")
                  val workerWrapper = foregroundProcessor.enqueued.remove(idString) as WorkerWrapper?
                  if (workerWrapper != null) {
                     // A wake lock is created and acquired only when none is held, so several
                     // workers moved to the foreground share one lock.
                     if (foregroundProcessor.wakeLock == null) {
                        val wakeLock = WakeLocks.newWakeLock(foregroundProcessor.context)
                        foregroundProcessor.wakeLock = wakeLock
                        wakeLock.acquire()
                     }

                     foregroundProcessor.foreground.put(idString, workerWrapper)
                     val intent = ForegroundIntents.create(
                        foregroundProcessor.context, GenerationIds.of(workerWrapper.id), foregroundInfo
                     )
                     val processorContext = foregroundProcessor.context
                     // API level 26 and above use the foreground-service start call; older levels
                     // use a plain startService.
                     if (Build.VERSION.SDK_INT >= 26) {
                        AudioManagerProvider.startForegroundService(processorContext, intent)
                     } else {
                        processorContext.startService(intent)
                     }
                  }
               }

               // The notify intent is sent even when no enqueued worker was found for the id. It
               // carries the notification, its id and service type, and the work spec id and
               // generation.
               val workSpecId = GenerationIds.of(workSpec)
               val foregroundEvent = ForegroundIntents.TAG
               val intent = Intent(context, SystemForegroundService::class.java)
               intent.setAction("ACTION_NOTIFY")
               intent.putExtra("KEY_NOTIFICATION_ID", foregroundInfo.notificationId)
               intent.putExtra("KEY_FOREGROUND_SERVICE_TYPE", foregroundInfo.foregroundServiceType)
               intent.putExtra("KEY_NOTIFICATION", foregroundInfo.notification)
               intent.putExtra("KEY_WORKSPEC_ID", workSpecId.workSpecId)
               intent.putExtra("KEY_GENERATION", workSpecId.generation)
               context.startService(intent)
            } else {
               throw IllegalStateException(
                  "Calls to setForegroundAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result."
               )
            }

            // This branch returns null, where the others return Unit or the callee's result.
            return null
         }
      }
   }
}
