/*
 * Runs one of several suspend blocks as a resumable state machine on top of a SuspendBlock base,
 * with kind choosing the block. A caller invokes an instance as a two-argument function. invoke
 * calls create to build a fresh copy bound to the new continuation and the incoming value, then
 * starts that copy's invokeSuspend with Unit. Each block works up to at most one suspending call
 * and sets flag just before it. A resumption then takes the finished branch, rethrows a failed
 * result and carries on with the resumed value. The four Any? fields hold each block's captured
 * values, whose meaning differs from kind to kind.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.asImageBitmap
import androidx.work.impl.workers.ConstraintTrackingWorker
import com.dorrilix.analytics.data.models.AnalyticsPayload
import com.dorrilix.player.views.common.thumbnailPreviewBubbleSize
import java.util.concurrent.atomic.AtomicInteger
import rbak.store.android.inapppurchase.ui.InAppPurchaseViewModel
import rbak.store.android.inapppurchase.ui.TvInAppPurchaseViewModel

/**
 * Several suspend blocks sharing one class; [kind] selects the block that runs.
 */
class CoroutineTask : SuspendBlock, TwoArgFunction {
    /**
     * Fixed at construction, and create passes it to the copy so the copy runs the same block.
     * Kinds outside 0 to 11 fall to the last branch of invokeSuspend, and create rebuilds them as
     * kind 12.
     */
    @JvmField
    val kind: Byte

    /**
     * third and fourth are set once and only copied by create, so blocks that must change state
     * between steps use first, second and flag instead.
     */
    @JvmField
    val third: Any?

    @JvmField
    val fourth: Any?

    @JvmField
    var first: Any? = null

    /**
     * first and second can change: blocks 2, 7 and 8 put create's incoming value into first, block
     * 9 puts it into second and later moves it to first, and block 8 stores the pending
     * continuation in first.
     */
    @JvmField
    var second: Any? = null

    // Marks a started block; block 11 uses it as its captured condition instead.
    @JvmField
    var flag: Boolean = false

    /**
     * Kind 11 is the only kind whose constructor takes flag as input, and create passes that value
     * on unchanged instead of starting it at false.
     */
    constructor(
        flag: Boolean,
        name: String?,
        target: FocusTarget?,
        requester: FocusRequester,
        state: MutableState<*>,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        kind = 11
        this.flag = flag
        first = name
        second = target
        third = requester
        fourth = state
    }

    /**
     * Block 1 keeps the worker and delegate in the fixed fields and the tracker and spec in first
     * and second, and create casts them back in that same layout.
     */
    constructor(
        worker: ConstraintTrackingWorker,
        delegate: DelegateWorker,
        tracker: ConstraintsTracker,
        spec: WorkSpecification,
        completion: CoroutineContinuation?,
    ) : super(2, completion) {
        kind = 1
        third = worker
        fourth = delegate
        first = tracker
        second = spec
    }

    /**
     * Leaves first null so that create can fill it with the incoming value, as it does for kinds
     * 2, 7 and 8.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: CoroutineContinuation?,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: CoroutineContinuation?,
        kind: Byte,
    ) : super(2, completion) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Block 9 starts with only the store and the name, and create then puts the incoming settings
     * into second.
     */
    constructor(store: SettingsStore, name: String, completion: CoroutineContinuation?) : super(2, completion) {
        kind = 9
        third = store
        fourth = name
    }

    /**
     * Builds a new instance with the same captured values and the given completion. Apart from
     * kind 11, the copy starts with flag false, so it always runs its block from the beginning.
     */
    override fun create(value: Any?, completion: CoroutineContinuation): CoroutineContinuation {
        when (kind.toInt()) {
            0 -> return CoroutineTask(first, second, third, fourth, completion, 0)
            1 -> return CoroutineTask(
                third as ConstraintTrackingWorker,
                fourth as DelegateWorker,
                first as ConstraintsTracker,
                second as WorkSpecification,
                completion,
            )
            2 -> {
                val task = CoroutineTask(second, third, fourth, completion, 2)
                task.first = value
                return task
            }
            3 -> return CoroutineTask(first, second, third, fourth, completion, 3)
            4 -> return CoroutineTask(first, second, third, fourth, completion, 4)
            5 -> return CoroutineTask(first, second, third, fourth, completion, 5)
            6 -> return CoroutineTask(first, second, third, fourth, completion, 6)
            7 -> {
                val task = CoroutineTask(second, third, fourth, completion, 7)
                task.first = value
                return task
            }
            8 -> {
                val task = CoroutineTask(second, third, fourth, completion, 8)
                task.first = value
                return task
            }
            9 -> {
                val task = CoroutineTask(third as SettingsStore, fourth as String, completion)
                task.second = value
                return task
            }
            10 -> return CoroutineTask(first, second, third, fourth, completion, 10)
            11 -> return CoroutineTask(
                flag,
                first as String?,
                second as FocusTarget?,
                third as FocusRequester,
                fourth as MutableState<*>,
                completion,
            )
            else -> return CoroutineTask(first, second, third, fourth, completion, 12)
        }
    }

    /**
     * Casts p1 to the type the block expects, builds a copy with create and starts it with Unit as
     * the first result. An argument of the wrong type fails here with a ClassCastException.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val unit = UnitValue.INSTANCE
        return when (kind.toInt()) {
            2 -> (create(p1 as ShareCommand, p2 as CoroutineContinuation) as CoroutineTask).invokeSuspend(unit)
            9 -> (create(p1 as StoredSettings, p2 as CoroutineContinuation) as CoroutineTask).invokeSuspend(unit)
            // Block 11 never suspends, so its result is dropped and Unit is returned directly.
            11 -> {
                (create(p1 as TaskScope, p2 as CoroutineContinuation) as CoroutineTask).invokeSuspend(unit)
                unit
            }
            else -> (create(p1 as TaskScope, p2 as CoroutineContinuation) as CoroutineTask).invokeSuspend(unit)
        }
    }

    /**
     * Called first with Unit and again with the resumed value after a suspension. throwOnFailure
     * rethrows a failed result on both paths, and returning the suspended marker tells the caller
     * to wait for that resumption.
     */
    override fun invokeSuspend(result: Any?): Any? {
        val unit = UnitValue.INSTANCE
        val suspended = CoroutineMarkers.COROUTINE_SUSPENDED
        when (kind.toInt()) {
            // Waits for a constraint change, stores the resulting number in the shared
            // AtomicInteger, then cancels the future held in fourth.
            0 -> {
                val value: Any?
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    value = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val tracker = first as ConstraintsTracker
                    val spec = second as WorkSpecification
                    // Set before the call so that a resumption goes straight to storing the value
                    // instead of waiting again.
                    flag = true
                    value = ConstraintWaits.awaitConstraintChange(tracker, spec, this)
                    if (value === suspended) {
                        return suspended
                    }
                }
                // The result must be a Number; for example, a resumed value of 3 sets the counter
                // to 3 before the future is cancelled.
                val intValue = (value as Number).toInt()
                (third as AtomicInteger).set(intValue)
                (fourth as CancellableFuture).cancel(true)
                return unit
            }
            // Hands the work to the worker's method and returns its result unchanged, whether that
            // method returns directly or the block resumes later.
            1 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return result
                }
                ResultChecks.throwOnFailure(result)
                val worker = third as ConstraintTrackingWorker
                val delegate = fourth as DelegateWorker
                val tracker = first as ConstraintsTracker
                val spec = second as WorkSpecification
                flag = true
                return worker.a(delegate, tracker, spec, this)
            }
            // Acts on a sharing command. START collects the upstream into the replay target, STOP
            // does nothing, and STOP_AND_RESET_REPLAY_CACHE either clears the replay or re-emits
            // the captured value.
            2 -> {
                val target = third as ReplayFlow
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                return when (first as ShareCommand) {
                    ShareCommand.START -> {
                        val upstream = second as ValueFlow
                        // The command is cleared before suspending, because the resumed path only
                        // needs flag and does not read the command again.
                        first = null
                        flag = true
                        if (upstream.collect(target, this) === suspended) suspended else unit
                    }
                    ShareCommand.STOP -> unit
                    ShareCommand.STOP_AND_RESET_REPLAY_CACHE -> {
                        // The EmptyValue marker means no value was captured, so the replay is
                        // reset instead of emitting the marker itself.
                        if (fourth === EmptyValue.INSTANCE) {
                            target.resetReplay()
                        } else {
                            target.emitValue(fourth)
                        }
                        unit
                    }
                }
            }
            // Starts a purchase through the view model's manager with a one-item option list, and
            // finishes with Unit once that call completes.
            3 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val manager = (first as InAppPurchaseViewModel).inAppPurchaseManager
                val activity = second as Activity
                val productId = third as String
                val options = ListBuilders.of(fourth as PurchaseOption)
                flag = true
                return if (manager.launchPurchase(activity, productId, options, this) === suspended) suspended else unit
            }
            // Sends the two strings and the entry list under the sender's configured id, then
            // finishes with Unit.
            4 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val sender = first as ReportSender
                val client = sender.client
                val id = sender.config.id
                val firstValue = second as String
                val secondValue = third as String
                val entries = fourth as ArrayList<*>
                flag = true
                return if (client.send(id, firstValue, secondValue, entries, this) === suspended) suspended else unit
            }
            // Logs the payload, then runs the transformation on the patcher's scope with the
            // default dispatcher and awaits it. The awaited value is returned as the patched
            // result.
            5 -> {
                val transformations = fourth as PayloadTransform
                val payload = third as AnalyticsPayload
                val properties = second as Map<*, *>
                val patcher = first as EventPatcher
                val logger = patcher.logger
                val patched: Any?
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    patched = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    logger.debug("Patching event payload", properties)
                    logger.verbose("Event payload: $payload", properties)
                    logger.verbose("Consumer transformations: $transformations", properties)
                    val payloadPatcher = patcher.payloadPatcher
                    flag = true
                    patched = Coroutines.startAsync(
                        payloadPatcher.scope,
                        DispatcherSet.DEFAULT,
                        block = PayloadTask(payloadPatcher, payload, transformations, null, 11),
                    ).await(this)
                    if (patched === suspended) {
                        return suspended
                    }
                }
                // The awaited result must be a PayloadTransform, and the closing debug log runs
                // only once that result is available.
                val output = patched as PayloadTransform
                logger.debug("Event payload patched", properties)
                return output
            }
            // With a player, the block attaches it to the view without suspending. With a null
            // player, it runs a callback task built from the view and onDetach on the main
            // dispatcher.
            6 -> {
                val onDetach = fourth as TwoArgFunction
                val view = second as View
                val player = first as PlaybackPlayer?
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                if (player != null) {
                    // The view's tag records the attached player, so a different earlier player is
                    // passed to onDetach before the new one is attached.
                    val previous = view.tag as? PlaybackPlayer
                    // 27: the command that decides whether a player may be attached to the view.
                    if (previous != null && previous != player && previous.supportsCommand(27)) {
                        onDetach.invoke(previous, view)
                    }
                    // The tag changes only when the new player supports the command; otherwise the
                    // earlier tag stays on the view.
                    if (player.supportsCommand(27)) {
                        (third as TwoArgFunction).invoke(player, view)
                        view.tag = player
                    }
                    return unit
                }
                val callback = ViewCallbackTask(view, onDetach, null, 28)
                flag = true
                return if (Coroutines.runWith(MainDispatcherHolder.dispatcher, callback, this) === suspended) suspended else unit
            }
            // Builds a task from the captured source, target, scope and callback, and runs it on
            // the main dispatcher's immediate variant.
            7 -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val scope = first as TaskScope
                val immediate = MainDispatcherHolder.dispatcher.immediate
                val task = MainThreadTask(second as TaskSource, third as TaskTarget, scope, fourth as TwoArgFunction, null)
                flag = true
                return if (Coroutines.runWith(immediate, task, this) === suspended) suspended else unit
            }
            // Runs a transaction block in a context made from the scope's dispatcher plus
            // transaction markers, then resumes the pending continuation with the block's outcome.
            8 -> {
                val continuation: CoroutineContinuation
                val outcome: Any?
                if (flag) {
                    continuation = first as CoroutineContinuation
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    // The scope's context must contain an interceptor of type ContextDispatcher,
                    // or the cast fails before any transaction starts.
                    val dispatcher = (first as TaskScope).coroutineContext.get(InterceptorKeys.KEY) as ContextDispatcher
                    val database = second as TransactionDatabase
                    val transactionContext = dispatcher.plus(TransactionMarker(dispatcher))
                    val suspendingTransactionContext = database.suspendingTransactionContext
                    val fullContext = transactionContext.plus(
                        ThreadLocalContext(transactionContext, suspendingTransactionContext),
                    )
                    continuation = third as PendingContinuation
                    val block = fourth as TransactionBlock
                    // The pending continuation moves into first so that the resumed path can still
                    // reach it after the suspension.
                    first = continuation
                    flag = true
                    outcome = Coroutines.runWith(fullContext, block, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                continuation.resumeWith(outcome)
                return unit
            }
            // Reads the first value of the stored settings flow and returns the incoming settings
            // with selectedItem set to the stored item whose id equals the name. For example, name
            // "b" with stored ids "a" and "b" selects item "b". No match, or null items, gives
            // null.
            9 -> {
                val current: StoredSettings
                val stored: Any?
                if (flag) {
                    current = first as StoredSettings
                    ResultChecks.throwOnFailure(result)
                    stored = result
                } else {
                    current = second as StoredSettings
                    ResultChecks.throwOnFailure(result)
                    val store = third as SettingsStore
                    val data = store.dataStore(store.context).data
                    // The incoming settings move from second to first before suspending, and the
                    // resumed path reads them back from first.
                    second = null
                    first = current
                    flag = true
                    stored = FlowReads.first(data, this)
                    if (stored === suspended) {
                        return suspended
                    }
                }
                val name = fourth as String
                val selected = (stored as StoredSettings).items?.firstOrNull { it.id == name }
                return current.copy(selectedItem = selected)
            }
            // Loads the thumbnail URL at its original size with hardware bitmaps turned off, then
            // publishes the result as an ImageBitmap in the state.
            10 -> {
                val outcome: Any?
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    outcome = result
                } else {
                    ResultChecks.throwOnFailure(result)
                    val loader = first as PreviewImageLoader
                    val context = second as Context
                    val url = (third as ThumbnailSource).url
                    val builder = ImageRequestBuilder(context)
                    builder.data = url
                    builder.sizeResolver = ConstantSizeResolver(ImageSize.ORIGINAL)
                    builder.extras().set(ImageRequestKeys.ALLOW_HARDWARE, false)
                    val request = builder.build()
                    flag = true
                    outcome = (loader as DefaultPreviewImageLoader).execute(request, this)
                    if (outcome === suspended) {
                        return suspended
                    }
                }
                val loadResult = outcome as ImageLoadResult
                @Suppress("UNCHECKED_CAST")
                val state = fourth as MutableState<Any?>
                // The value stays null when the load did not succeed, gave no image or gave no
                // bitmap.
                val success = loadResult as? ImageLoadSuccess
                var imageBitmap: Any? = null
                if (success != null) {
                    val image = success.image
                    if (image != null) {
                        val bitmap = ImageBitmaps.toBitmap(image)
                        if (bitmap != null) {
                            imageBitmap = bitmap.asImageBitmap()
                        }
                    }
                }
                val bubbleSize = thumbnailPreviewBubbleSize
                // Written on every completion, so a failed load replaces any earlier preview with
                // null.
                state.value = imageBitmap
                return unit
            }
            11 -> {
                ResultChecks.throwOnFailure(result)
                // The state's value must be a Boolean or the cast fails. Focus is requested only
                // when that value is true and both the name and the target are non-null.
                if (flag && (fourth as MutableState<*>).value as Boolean && first != null && second != null) {
                    (third as FocusRequester).requestFocus()
                }
                return unit
            }
            else -> {
                if (flag) {
                    ResultChecks.throwOnFailure(result)
                    return unit
                }
                ResultChecks.throwOnFailure(result)
                val manager = (first as TvInAppPurchaseViewModel).inAppPurchaseManager
                val activity = second as Activity
                val productId = third as String
                val options = ListBuilders.of(fourth as PurchaseOption)
                flag = true
                return if (manager.launchPurchase(activity, productId, options, this) === suspended) suspended else unit
            }
        }
    }
}
