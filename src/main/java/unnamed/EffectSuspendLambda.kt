/*
 * Packs many small, unrelated coroutine bodies into one two-argument suspend lambda class, with
 * caseId choosing the body. A caller builds an instance that holds a subject and an arg. invoke
 * calls create to make a fresh copy bound to the given completion, then drives that copy's
 * invokeSuspend once with a successful Unit result. invokeSuspend rethrows a failed result, casts
 * subject and arg to the types its case expects, and does the work. That work includes updating
 * Compose state, writing JSON to a stream, passing strings to repositories, launching further
 * coroutines and toggling a receiver. Most branches return Unit, while a few return a computed
 * value to the caller of invoke.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.media3.common.Player
import com.dorrilix.analytics.models.LogEntry
import com.dorrilix.analytics.viewmodel.AnalyticsLogsViewModel
import com.dorrilix.player.controllers.PlayerController
import java.io.OutputStream
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.throwOnFailure
import kotlinx.coroutines.CoroutineScope
import kotlinx.serialization.SerializationException
import kotlinx.serialization.json.Json
import rbak.store.android.inappreview.ui.InAppReviewViewModel
import timber.log.Timber

/**
 * subject is a var because create assigns it after construction for cases that take it from
 * invoke's first argument, while arg is fixed at construction. caseId picks the branch in create,
 * invoke and invokeSuspend alike. Any value outside 1 to 29 falls to the Context-and-toast branch.
 * The arity 2 passed to SuspendLambda matches the Function2 it implements.
 */
class EffectSuspendLambda(
    var subject: Any?,
    val arg: Any?,
    completion: Continuation<*>?,
    val caseId: Byte
) : SuspendLambda(2, completion as Continuation<Any?>?), Function2<Any?, Any?, Any?> {

    /**
     * Leaves subject null, for the cases whose create fills subject from invoke's first argument
     * rather than carrying one over.
     */
    constructor(
        arg: Any?,
        completion: Continuation<*>?,
        caseId: Byte
    ) : this(null, arg, completion, caseId)

    /**
     * Builds a new instance for the same caseId, cast-checking the stored fields, so a mismatched
     * type fails here with ClassCastException. Two-field cases copy this.subject and this.arg
     * unchanged. The apply cases keep arg but set the copy's subject to value. For example, case
     * 13 builds an instance from the InAppUpdatesRepository arg, then sets its subject to the
     * incoming value, which invokeSuspend later reads as an UpdateConfig.
     */
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return when (caseId.toInt()) {
            29 -> EffectSuspendLambda(this.subject as LifecycleStateHolder, this.arg as LifecycleState, completion, 29)
            28 -> EffectSuspendLambda(this.subject as View, this.arg as Function2<*, *, *>, completion, 28)
            27 -> EffectSuspendLambda(this.subject as PlayerController, this.arg as MutableState<*>, completion, 27)
            26 -> EffectSuspendLambda(this.subject as BaseNavigator, this.arg as State<*>, completion, 26)
            25 -> EffectSuspendLambda(this.subject as MutableState<*>, this.arg as List<*>, completion, 25)
            24 -> EffectSuspendLambda(this.subject as SizeState, this.arg as GestureState, completion, 24)
            23 -> EffectSuspendLambda(this.subject as SizeState, this.arg as MutableState<*>, completion, 23)
            // From here on, each branch that ends in apply ignores this.subject and binds the
            // incoming value as the new copy's subject. The template instance is left unchanged.
            22 -> EffectSuspendLambda(this.arg as MeasurementDataSource, completion, 22).apply { subject = value }
            21 -> EffectSuspendLambda(this.arg as LifecycleScopeObserver, completion, 21).apply { subject = value }
            20 -> EffectSuspendLambda(this.arg as Function0<*>, completion, 20).apply { subject = value }
            19 -> EffectSuspendLambda(this.subject as WebConfigStore, this.arg as WebConfig, completion, 19)
            18 -> EffectSuspendLambda(this.subject as InAppReviewViewModel, this.arg as Activity, completion, 18)
            17 -> EffectSuspendLambda(this.subject as OutputStream, this.arg as SubscriptionState, completion, 17)
            16 -> EffectSuspendLambda(this.arg as AccountPurchaseResponse, completion, 16).apply { subject = value }
            15 -> EffectSuspendLambda(this.arg as TextValueSyncRepository, completion, 15).apply { subject = value }
            14 -> EffectSuspendLambda(this.arg as TextValueRepository, completion, 14).apply { subject = value }
            13 -> EffectSuspendLambda(this.arg as InAppUpdatesRepository, completion, 13).apply { subject = value }
            12 -> EffectSuspendLambda(this.arg as InAppReviewRepository, completion, 12).apply { subject = value }
            11 -> EffectSuspendLambda(this.arg as EntitlementPushTokenRepository, completion, 11).apply { subject = value }
            10 -> EffectSuspendLambda(this.arg as ConfigRepository, completion, 10).apply { subject = value }
            9 -> EffectSuspendLambda(this.arg as ObjectHolder2, completion, 9).apply { subject = value }
            8 -> EffectSuspendLambda(this.arg as StateValue, completion, 8).apply { subject = value }
            7 -> EffectSuspendLambda(this.arg as ConsentManager2, completion, 7).apply { subject = value }
            6 -> EffectSuspendLambda(this.subject as MutableFloatState, this.arg as MutableFloatState, completion, 6)
            5 -> EffectSuspendLambda(this.arg as JobHolder, completion, 5).apply { subject = value }
            4 -> EffectSuspendLambda(this.subject as CastConnectionState, this.arg as MutableIntState, completion, 4)
            3 -> EffectSuspendLambda(this.arg as FragmentComponentBuilderImpl, completion, 3).apply { subject = value }
            2 -> EffectSuspendLambda(this.arg as AnalyticsLogsViewModel, completion, 2).apply { subject = value }
            1 -> EffectSuspendLambda(this.subject as OutputStream, this.arg as AgeVerificationData, completion, 1)
            else -> EffectSuspendLambda(this.subject as Context, this.arg as State<*>, completion, 0)
        }
    }

    /**
     * Each call works on its own copy from create, so repeated calls never overwrite the
     * template's subject. invokeSuspend is called directly with Result.success(Unit). Most
     * branches discard its return and give Unit, but cases 20, 16 and 8 return what invokeSuspend
     * produced.
     */
    override fun invoke(value: Any?, completion: Any?): Any? {
        return when (caseId.toInt()) {
            29 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            28 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            27 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            26 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            25 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            24 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            23 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            22 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                throw NullPointerException()
            }
            21 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            // Returns the block's own result instead of Unit.
            20 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
            }
            19 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            18 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            17 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            // Returns the updated SubscriptionState copy built by invokeSuspend.
            16 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
            }
            15 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            14 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            13 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            12 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            11 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            10 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            9 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            // Returns the Boolean that invokeSuspend computes for this case.
            8 -> {
                (create(value, completion as Continuation<*>) as EffectSuspendLambda).invokeSuspend(Result.success(Unit)).let { result -> result }
            }
            7 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            6 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            5 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            4 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            3 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            2 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            1 -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
            else -> {
                val effect = create(value, completion as Continuation<*>) as EffectSuspendLambda
                effect.invokeSuspend(Result.success(Unit))
                Unit
            }
        }
    }

    /**
     * Each branch calls throwOnFailure so that a failed Result is rethrown before any work. In
     * cases 20, 16, 13, 9, 7, 5, 3 and 2 some casts run before that call, so a type mismatch there
     * surfaces first.
     */
    override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId.toInt()) {
            29 -> {
                result.throwOnFailure()
                val holder = this.subject as LifecycleStateHolder
                holder.state = this.arg as LifecycleState
                holder.applyState()
                return Unit
            }
            28 -> {
                result.throwOnFailure()
                val view = this.subject as View
                // The safe cast means a null or non-Player tag skips the whole block and leaves
                // the view untouched.
                val taggedSession = view.getTag() as? Player
                if (taggedSession != null) {
                    val block = this.arg as Function2<Player, View, Any?>
                    // The block runs only when the player reports this command as available. The
                    // tag is still cleared whenever a Player was found, so a later run on the same
                    // view finds no tag and does nothing.
                    if (taggedSession.isCommandAvailable(27)) {
                        block.invoke(taggedSession, view)
                    }
                    view.setTag(null)
                }
                return Unit
            }
            27 -> {
                result.throwOnFailure()
                // Sets the flag to true only once controllerReady holds a non-null value; this
                // branch never sets it back to false.
                if ((this.subject as PlayerController).controllerReady.value != null) {
                    (this.arg as MutableState<Any?>).value = true
                }
                return Unit
            }
            26 -> {
                result.throwOnFailure()
                val navBarState = (this.arg as State<MolGameState>).value
                return Unit
            }
            25 -> {
                result.throwOnFailure()
                val subject = this.subject as MutableState<Any?>
                // Copies the current set before adding, so the stored set is not mutated and the
                // state gets a new object. For example, a stored set {a} and an item with id b
                // give a new set {a, b}.
                val set = CollectionUtils.toMutableSet(subject.value as Set<*>)
                set.add((CollectionUtils.elementOf(this.arg as List<*>) as MolCardItem).id)
                subject.value = set
                return Unit
            }
            24 -> {
                result.throwOnFailure()
                val sizeState = this.subject as SizeState
                // reported gates the callback. Once it is true, later runs skip the callback. The
                // flag is written after the callback returns, so if the callback throws, the flag
                // stays false.
                if (!sizeState.reported.value) {
                    val callback = (this.arg as GestureState).callback
                    val reported = true
                    callback.invoke(reported)
                    sizeState.reported.value = reported
                }
                return Unit
            }
            23 -> {
                result.throwOnFailure()
                val sizeState = this.subject as SizeState
                // Both flags must be false. For example, if active is false but arg is true,
                // nothing changes. Otherwise, active turns on and both start and current values
                // reset to 0.0.
                if (!sizeState.active.value && !((this.arg as MutableState<Boolean>).value)) {
                    sizeState.active.value = true
                    sizeState.startValue.value = 0.0f
                    sizeState.currentValue.value = 0.0f
                }
                return Unit
            }
            22 -> {
                result.throwOnFailure()
                val scope = this.subject as CoroutineScope
                throw NullPointerException()
            }
            21 -> {
                result.throwOnFailure()
                val scope = this.subject as CoroutineScope
                val observer = this.arg as LifecycleScopeObserver
                val lifecycle = observer.lifecycle
                // compareTo on the enum follows declaration order. States at or after INITIALIZED
                // attach the observer, and any earlier state cancels the job found in the scope's
                // coroutine context instead.
                if (lifecycle.currentState.compareTo(LifecycleState.INITIALIZED) >= 0) {
                    lifecycle.addObserver(observer)
                } else {
                    MiscHelpers.cancelJobFromContext(scope.coroutineContext, null)
                }
                return Unit
            }
            20 -> {
                val scope = this.subject as CoroutineScope
                result.throwOnFailure()
                val coroutineContext = scope.coroutineContext
                val block = this.arg as Function0<Any?>
                // An InterruptedException raised while the block runs is turned into a
                // CancellationException, with the interrupt kept as its cause.
                try {
                    // Interrupts this thread when the job is cancelled while the block runs
                    val threadState = InterruptibleThreadState()
                    // Registers threadState to be called when the surrounding job starts
                    // cancelling, and keeps the handle on threadState.
                    threadState.cancelHandle = MiscHelpers.invokeOnCancelling(MiscHelpers.jobOf(coroutineContext), threadState)
                    while (true) {
                        val unsafe = UnsafeHolder.unsafe
                        val offset = InterruptibleThreadState.stateOffset
                        // State 0 is compare-and-swapped and retried if the swap fails. States 2
                        // and 3 go straight to running the block. Any other value is passed to
                        // invalidState.
                        val state = unsafe.getIntVolatile(threadState, offset)
                        if (state != 0) {
                            if (state != 2 && state != 3) {
                                threadState.invalidState(state)
                                throw NullPointerException()
                            }
                        } else if (!unsafe.compareAndSwapInt(threadState, offset, state, 0)) {
                            continue
                        }
                        try {
                            return block.invoke()
                        } finally {
                            // clearInterrupt runs whether the block returns or throws.
                            threadState.clearInterrupt()
                        }
                    }
                } catch (e: InterruptedException) {
                    throw CancellationException("Blocking call was interrupted due to parent cancellation").initCause(e)
                }
            }
            19 -> {
                result.throwOnFailure()
                val state = this.subject as WebConfigStore
                state.state.value = this.arg as WebConfig
                return Unit
            }
            18 -> {
                result.throwOnFailure()
                val reviewRepository = (this.subject as InAppReviewViewModel).inAppReviewRepository
                val activity = this.arg as Activity
                val repository = reviewRepository as InAppReviewRepository
                // The review request is launched in the repository's own scope, not in this
                // lambda's, with the activity passed to RequestReviewLambda.
                LaunchHelper.launch(repository.scope, null, null, RequestReviewLambda(repository, activity, null, 0), 3)
                return Unit
            }
            17 -> {
                result.throwOnFailure()
                try {
                    val stream = this.subject as OutputStream
                    // Only SerializationException is caught and logged here, so an exception from
                    // stream.write propagates to the caller.
                    val json = Json.instance.encodeToString(SubscriptionState.serializer(), this.arg as SubscriptionState)
                    val bytes = json.toByteArray(Charsets.UTF_8)
                    stream.write(bytes)
                } catch (e: SerializationException) {
                    Timber.logger.e("Failed to update subscription cache")
                }
                return Unit
            }
            16 -> {
                val update = this.subject as SubscriptionState
                result.throwOnFailure()
                // The copy replaces only purchase and keeps every other field of the subject.
                return update.copy(purchase = this.arg as AccountPurchaseResponse)
            }
            15 -> {
                // Forwards the subject string to the repository's target through update; cases 14,
                // 11 and 10 do the same with their own targets.
                result.throwOnFailure()
                (this.arg as TextValueSyncRepository).target.update(this.subject as String)
                return Unit
            }
            14 -> {
                result.throwOnFailure()
                (this.arg as TextValueRepository).target.update(this.subject as String)
                return Unit
            }
            13 -> {
                val config = this.subject as UpdateConfig
                result.throwOnFailure()
                val repository = this.arg as InAppUpdatesRepository
                repository.updateConfig.value = config
                // Logs only the enabled flag of the config that was just stored.
                Timber.logger.d("In-app update config updated: enabled=${config.enabled}")
                return Unit
            }
            12 -> {
                result.throwOnFailure()
                (this.arg as InAppReviewRepository).reviewConfig.value = this.subject as ReviewConfigState
                return Unit
            }
            11 -> {
                result.throwOnFailure()
                (this.arg as EntitlementPushTokenRepository).entitlementService.update(this.subject as String)
                return Unit
            }
            10 -> {
                result.throwOnFailure()
                (this.arg as ConfigRepository).httpClient.update(this.subject as String)
                return Unit
            }
            9 -> {
                val holder = this.subject as CoroutineScope
                result.throwOnFailure()
                // Both timings measure from this single start, so the second duration includes the
                // first. For example, 12 ms at the first log and 3 ms more of work gives 15 ms at
                // the second.
                val loadStart = System.currentTimeMillis()
                val loadState = AnalyticsSdk.loadState
                val loadedEvent = EventFactory.create(EventType.DatazoomLoaded, null, 31)
                val dispatcher = AnalyticsSdk.eventDispatcher.value
                val provider = dispatcher.coroutineProvider
                // The loaded event is launched in the dispatcher's own scope and context. The
                // start, setup and config-load lambdas are all launched in the holder scope.
                LaunchHelper.launch(provider.scope(), provider.context(), null, DispatchEventLambda(dispatcher, loadedEvent, null, 6), 2)
                LaunchHelper.launch(holder, null, null, SdkStartLambda(2, null, 1), 3)
                LaunchHelper.launch(holder, null, null, SdkSetupLambda(2, null, 2), 3)
                LaunchHelper.launch(holder, null, null, SdkSetupLambda(2, null, 3), 3)
                val durationSdkLoad = System.currentTimeMillis() - loadStart
                TimeMonitorUtil.time.log("Time taken to load the SDK = " + durationSdkLoad + "ms")
                LaunchHelper.launch(holder, null, null, ConfigLoadLambda(this.arg as ObjectHolder2, null, 2), 3)
                val durationAfterConfig = System.currentTimeMillis() - loadStart
                TimeMonitorUtil.time.log("Time taken to load the SDK after Config = " + durationAfterConfig + "ms")
                return Unit
            }
            8 -> {
                result.throwOnFailure()
                // Returns false when subject is not a ValueHolder or its value exceeds arg's, and
                // true otherwise. For example, 5 against 3 gives false, while 3 against 5, or 4
                // against 4, gives true.
                val param2 = this.subject as StateValue?
                return if (param2 !is ValueHolder || param2.value > (this.arg as ValueHolder).value) {
                    false
                } else {
                    true
                }
            }
            7 -> {
                val consent = this.arg as ConsentManager2
                val state = this.subject as AppLifecycleState
                result.throwOnFailure()
                // Foreground registers the consent receiver, and background unregisters it. Any
                // other state reaches noWhenBranchMatched.
                when (state) {
                    AppLifecycleState.FOREGROUNDED -> {
                        consent.registerConsentReceiver()
                        return Unit
                    }
                    AppLifecycleState.BACKGROUNDED -> {
                        consent.unregisterReceiver()
                        return Unit
                    }
                    else -> {
                        Errors.noWhenBranchMatched()
                        return null
                    }
                }
            }
            6 -> {
                result.throwOnFailure()
                val targetTranslation = this.arg as MutableFloatState
                // Copies the subject's float into arg; the subject itself is not changed.
                targetTranslation.floatValue = (this.subject as MutableFloatState).floatValue
                return Unit
            }
            5 -> {
                val session = this.arg as JobHolder
                val castDevice = this.subject as CastDevice2
                result.throwOnFailure()
                // The key exists only when the device has a media item; otherwise castVideo is
                // null.
                val castVideo = castDevice.mediaItem?.let { item ->
                    MediaContentKey(item.contentId, item.contentDetails)
                }
                val prevCheck = session.currentMediaContentIdForCheck
                // Compares contentId only, with null-safe access. Two nulls count as equal, and an
                // item with the same contentId but different contentDetails causes no update.
                if (prevCheck?.contentId != castVideo?.contentId) {
                    val oldId = session.currentMediaContentIdForCheck?.contentId
                    val newId = castVideo?.contentId
                    Timber.logger.d("Updating currentMediaContentIdForCheck from \n                        " + oldId + "' to \n                        '" + newId + "'")
                    session.currentMediaContentIdForCheck = castVideo
                }
                return Unit
            }
            4 -> {
                result.throwOnFailure()
                // Any state other than CONNECTING resets the index to -1; CONNECTING leaves it as
                // it is.
                if ((this.subject as CastConnectionState) != CastConnectionState.CONNECTING) {
                    (this.arg as MutableIntState).intValue = -1
                    return Unit
                }
                return Unit
            }
            3 -> {
                val impl = this.subject as MetadataHolder
                result.throwOnFailure()
                val builder = this.arg as FragmentComponentBuilderImpl
                // Adds primary before secondary.
                impl.add(builder.primary)
                impl.add(builder.secondary)
                return Unit
            }
            2 -> {
                val log = this.subject as LogEntry
                result.throwOnFailure()
                Timber.logger.tag("AnalyticsLogsViewModel")
                Timber.logger.d("Received log entry: " + log)
                val model = this.arg as AnalyticsLogsViewModel
                // Newest entries go first, and the list is capped at 1000. For example, 1000
                // stored entries plus one new entry make 1001, and clearing subList(1000, 1001)
                // drops the oldest, back to 1000.
                val logsList = CollectionUtils.toMutableList(model._logs.value)
                logsList.add(0, log)
                if (logsList.size > 1000) {
                    logsList.subList(1000, logsList.size).clear()
                }
                Timber.logger.tag("AnalyticsLogsViewModel")
                Timber.logger.d("Updated logs count: " + logsList.size)
                model._logs.value = logsList
                return Unit
            }
            1 -> {
                result.throwOnFailure()
                // Unlike case 17, this catches every Exception, including failures from
                // stream.write, and logs it with the exception.
                try {
                    val stream = this.subject as OutputStream
                    val json = Json.instance.encodeToString(AgeVerificationData.serializer(), this.arg as AgeVerificationData)
                    val bytes = json.toByteArray(Charsets.UTF_8)
                    stream.write(bytes)
                } catch (e: Exception) {
                    Timber.logger.e(e, "Failed to update age verification data from cache")
                }
                return Unit
            }
            else -> {
                // Shows the text form of arg's current AgeVerificationData as a toast on the
                // subject Context.
                result.throwOnFailure()
                val context = this.subject as Context
                Toast.makeText(context, (this.arg as State<AgeVerificationData>).value.toString(), 0).show()
                return Unit
            }
        }
    }
}
