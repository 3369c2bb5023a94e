/*
 * Packs one of many deferred actions into a single zero-argument function object. actionId picks
 * the branch in invoke, and the three untyped capture fields carry that branch's inputs, cast back
 * to their expected types only when invoke runs. The secondary constructors only reorder their
 * arguments into the private primary constructor, so the slot a value lands in must match the slot
 * its branch reads. Most branches pass the captures to a helper and return its result; the rest do
 * small work inline and return Unit or a result object. A capture of the wrong type, or a null
 * where a non-null type is cast, fails only at invoke time.
 */
package unnamed

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build

import androidx.compose.foundation.lazy.LazyItemScopeImpl
import androidx.compose.foundation.lazy.LazyListItemProviderKt
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.pager.LazyLayoutPagerKt
import androidx.compose.foundation.relocation.BringIntoViewResponderNode
import androidx.compose.foundation.text.CommonContextMenuAreaKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExposedDropdownMenuKt
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.SheetState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.AwaiterQueue
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Ruler
import androidx.compose.ui.node.LookaheadCapablePlaceable
import androidx.compose.ui.platform.SoftwareKeyboardController

import com.dorrilix.player.chromecast.ChromecastViewModel

import java.io.IOException
import java.net.UnknownHostException
import java.util.concurrent.locks.ReadWriteLock

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.CoroutineScope

import rbak.dtv.foundation.android.core.SignInPromptState
import rbak.dtv.foundation.android.core.carousel.FeaturedCarousel
import rbak.dtv.foundation.android.core.carousel.FeaturedCarouselHost
import rbak.dtv.foundation.android.core.carousel.PublishedCarousel
import rbak.dtv.foundation.android.core.carousel.publishCarousel
import rbak.dtv.foundation.android.core.carousel.reportCarouselItemEvent
import rbak.dtv.foundation.android.core.signInAndHidePrompt
import rbak.dtv.foundation.android.models.shared.InteractiveCardModel
import rbak.dtv.foundation.android.pagination.DefaultProductPagingDataFlowBuilder
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionPin
import rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel
import rbak.dtv.foundation.android.screens.contentrestriction.onPinConfirm
import rbak.dtv.foundation.android.screens.contentrestriction.mobile.onBandClick
import rbak.dtv.foundation.android.screens.detail.DetailViewModel
import rbak.dtv.foundation.android.screens.detail.loadView
import rbak.dtv.foundation.android.screens.epg.common.handleRowClick
import rbak.dtv.foundation.android.views.mobile.handleCardClick
import timber.log.Timber

/**
 * The captures are typed Any? so that every action fits this one class, and each branch gives its
 * slots their own meaning.
 */
class ActionRunnable3 private constructor(
    val actionId: Byte,
    val firstCapture: Any?,
    val secondCapture: Any?,
    val thirdCapture: Any?,
) : () -> Any? {
    /**
     * Always builds action 21 and stores item first, state second and label third, the slots
     * branch 21 reads them back from.
     */
    constructor(label: String?, item: CarouselItem?, state: State<*>?) : this(
        21.toByte(),
        item,
        state,
        label
    )

    /**
     * The callback always lands in firstCapture, the slot where branches such as 0, 6 and 12
     * expect a function.
     */
    constructor(second: Any?, third: Any?, callback: ((Any?) -> Any?)?, actionId: Byte) : this(actionId, callback, second, third)

    constructor(first: Any?, second: Any?, third: Any?, actionId: Byte) : this(actionId, first, second, third)

    /**
     * The text goes to thirdCapture, the slot from which branches 0, 12, 13, 16, 19 and 21 read a
     * string.
     */
    constructor(first: Any?, text: String?, second: Any?, actionId: Byte) : this(actionId, first, second, text)

    /**
     * Same slot layout as the other callback constructor, with the parameters in a different
     * order.
     */
    constructor(second: Any?, callback: ((Any?) -> Any?)?, third: Any?, actionId: Byte) : this(actionId, callback, second, third)

    override fun invoke(): Any? {
        when (this.actionId) {
            // Hands the text to the first callback before calling the second one with false.
            0.toByte() -> {
                (this.firstCapture as (Any?) -> Any?).invoke(this.thirdCapture as String?)
                (this.secondCapture as (Any?) -> Any?).invoke(false)
                return Unit
            }

            // selectedDateMillis is null when no date is selected, so the callback can receive
            // null. The no-argument callback runs afterwards either way.
            1.toByte() -> {
                (this.firstCapture as (Any?) -> Any?).invoke((this.secondCapture as DatePickerState).selectedDateMillis)
                (this.thirdCapture as () -> Any?).invoke()
                return Unit
            }

            2.toByte() -> {
                return signInAndHidePrompt(
                    this.firstCapture as PromptRequest?,
                    this.secondCapture as PlayerNavigator,
                    this.thirdCapture as SignInPromptState
                )
            }

            3.toByte() -> {
                return AwaiterQueue.a(
                    this.firstCapture as AwaiterQueue.Awaiter,
                    this.secondCapture as AwaiterQueue,
                    this.thirdCapture as Ref.IntRef
                )
            }

            4.toByte() -> {
                return BringIntoViewResponderNode.b(
                    this.firstCapture as BringIntoViewResponderNode,
                    this.secondCapture as LayoutCoordinates,
                    this.thirdCapture as () -> Any?
                )
            }

            5.toByte() -> {
                val context = this.firstCapture as Context
                val onPermitted = this.secondCapture as () -> Any?
                val permissionLauncher = this.thirdCapture as PermissionLauncher
                // The local-network permission is checked only on SDK levels above 36; on any
                // lower level onPermitted runs at once.
                if (Build.VERSION.SDK_INT > 36) {
                    val permissionResult =
                        PermissionHelper.checkSelfPermission(context, "android.permission.ACCESS_LOCAL_NETWORK")
                    // Any nonzero check result counts as not granted. The launcher then asks for
                    // the permission and onPermitted is not called in this invocation.
                    if (permissionResult != 0) {
                        permissionLauncher.launch("android.permission.ACCESS_LOCAL_NETWORK")
                        return Unit
                    } else {
                        onPermitted()
                        return Unit
                    }
                } else {
                    onPermitted()
                    return Unit
                }
            }

            6.toByte() -> {
                val model = this.secondCapture as ChromecastViewModel
                val onContentId = this.firstCapture as (Any?) -> Any?
                val onDone = this.thirdCapture as () -> Any?
                var contentId2 = model.getDetailPageId()
                if (contentId2 == null) {
                    contentId2 = model.getCurrentMediaContentId()
                }
                if (contentId2 != null) {
                    // onDone runs only after onContentId has received the id.
                    onContentId.invoke(contentId2)
                    onDone.invoke()
                }
                return Unit
            }

            7.toByte() -> return CommonContextMenuAreaKt.c(
                this.firstCapture as CoroutineScope,
                this.secondCapture as MutableState<*>,
                this.thirdCapture as TextFieldSelectionManager
            )
            8.toByte() -> return CommonContextMenuAreaKt.i(
                this.firstCapture as CoroutineScope,
                this.secondCapture as MutableState<*>,
                this.thirdCapture as TextFieldSelectionState
            )
            9.toByte() -> {
                val holder = this.firstCapture as EmptyOwnerHolder
                val source = this.secondCapture as ListSource
                val entry = this.thirdCapture as KeyedEntry
                // Reads a fresh list from the source on every invocation and looks up the entry's
                // key in it through the holder's owner.
                val owner = holder.owner
                val list = source.list()
                return owner.lookup(entry.entry.key, list)
            }

            10.toByte() -> {
                // Delegates to onPinConfirm with the pin, view model and navigator in slot order.
                return onPinConfirm(
                    this.firstCapture as ContentRestrictionPin,
                    this.secondCapture as ContentRestrictionViewModel,
                    this.thirdCapture as BaseNavigator
                )
            }

            11.toByte() -> {
                val uploader = this.firstCapture as RequestUploader
                val request = this.secondCapture as Request2
                val context = this.thirdCapture as UploadContext

                // The try expression is the branch's value: the uploader's result on success, or
                // an error result built from the caught exception, so nothing escapes this branch.
                val result2 = try {
                    uploader.execute(request)
                } catch (e: UnknownHostException) {
                    val internalLogger = uploader.logger
                    val level = LogLevel2.ERROR
                    val target = Audience.USER
                    // Unlike the other two catches, the message here is built lazily from the
                    // upload context.
                    val messageSupplier = DispatchingThunk(context, 6)
                    InternalLogging.logWithDefaults(
                        internalLogger,
                        level,
                        target,
                        messageSupplier,
                        e,
                        false,
                        null,
                        48
                    )
                    HostErrorResult(true, 0, e, 2)
                } catch (e: IOException) {
                    val internalLogger2 = uploader.logger
                    InternalLogging.logWithDefaults(
                        internalLogger2,
                        LogLevel2.ERROR,
                        Audience.USER,
                        LogMessage(11),
                        e,
                        false,
                        null,
                        48
                    )
                    NetworkErrorResult(true, 0, e, 2)
                } catch (e: Throwable) {
                    val internalLogger3 = uploader.logger
                    InternalLogging.logWithDefaults(
                        internalLogger3,
                        LogLevel2.ERROR,
                        Audience.USER,
                        LogMessage(12),
                        e,
                        false,
                        null,
                        48
                    )
                    UnknownErrorResult(true, 0, e, 2)
                }
                return result2
            }

            12.toByte() -> {
                val registry = this.secondCapture as CoreRegistry
                val key = this.thirdCapture as String?
                val callback = this.firstCapture as (Any?) -> Any?
                val entry = registry.features.get(key) as FeatureEntry?
                if (entry != null) {
                    val writeLock = (entry.lock as ReadWriteLock).writeLock()
                    // Only the write side of the entry's ReadWriteLock is handed on, together with
                    // a lambda that bundles the entry, callback, registry and key.
                    ObjectsUtil.runWithLock(writeLock, registry.lockHandler, SwitchLambda3(entry, callback, registry, key, 5))
                }
                return Unit
            }
            13.toByte() -> {
                // The holder's secondary value is used as the type string, and the third capture
                // is the message formatted with the spread argument array.
                val type = (this.firstCapture as ObjectHolder2).secondary as String?
                val message = this.thirdCapture as String?
                val args = this.secondCapture as Array<Any?>
                return ObjectHolder2.formatWithArgs(type, message, *args)
            }

            14.toByte() -> {
                // Same formatting as branch 13, but with a fixed template whose two placeholders
                // take the second capture and the span summary.
                val type = (this.firstCapture as ObjectHolder2).secondary as String?
                return ObjectHolder2.formatWithArgs(
                    type,
                    "Finished span ({}): {}",
                    this.secondCapture,
                    this.thirdCapture as SpanSummary?
                )
            }
            15.toByte() -> return DefaultProductPagingDataFlowBuilder.createProductPagingSource(
                this.firstCapture as Rail,
                this.secondCapture as DefaultProductPagingDataFlowBuilder,
                this.thirdCapture as () -> Any?
            )

            // loadView takes the third capture before the second, so the two strings are swapped
            // relative to their slots.
            16.toByte() -> return loadView(
                this.firstCapture as DetailViewModel,
                this.thirdCapture as String?,
                this.secondCapture as String?
            )
            17.toByte() -> {
                val host = this.firstCapture as LifecycleHost
                val stage = this.secondCapture as LifecycleStage
                // The action runs only if the lifecycle has already reached at least the given
                // stage when invoke is called. Otherwise it is dropped, not deferred.
                val action = this.thirdCapture as () -> Any?
                if (host.lifecycle.currentState.isAtLeast(stage)) action.invoke()
                return Unit
            }
            // The slots are read in second, third, first order to fit handleRowClick's parameters.
            18.toByte() -> return handleRowClick(
                this.secondCapture as PrimaryState,
                this.thirdCapture as (Any?, Any?) -> Any?,
                this.firstCapture as (Any?) -> Any?
            )

            19.toByte() -> return ExposedDropdownMenuKt.g(
                this.firstCapture as (() -> Any?)?,
                this.thirdCapture as String?,
                this.secondCapture as SoftwareKeyboardController?
            )
            20.toByte() -> return publishCarousel(
                this.firstCapture as FeaturedCarouselHost,
                this.secondCapture as PublishedCarousel,
                this.thirdCapture as FeaturedCarousel
            )

            // Reads label, item and state back in the order handleRowClick's sibling
            // reportCarouselItemEvent takes them: label first.
            21.toByte() -> return reportCarouselItemEvent(
                this.thirdCapture as String,
                this.firstCapture as CarouselItem,
                this.secondCapture as State<*>
            )
            22.toByte() -> {
                val ref = this.firstCapture as Ref.BooleanRef
                val manager = this.secondCapture as ConnectivityManager
                val callback = this.thirdCapture as ConstraintNetworkCallback
                // Unregisters only when the ref records a registration, because
                // ConnectivityManager throws IllegalArgumentException for a callback that is not
                // registered.
                val _isRequestRegistered = ref.element
                if (_isRequestRegistered) {
                    Logger2.get().debug(NetworkConstraintLogging.TAG, "NetworkRequestConstraintController unregister callback")
                    manager.unregisterNetworkCallback(callback)
                }
                return Unit
            }

            23.toByte() -> return LazyLayoutPagerKt.e(
                this.firstCapture as State<*>,
                this.secondCapture as State<*>,
                this.thirdCapture as () -> Any?
            )

            24.toByte() -> return LazyListItemProviderKt.b(
                this.firstCapture as State<*>,
                this.secondCapture as LazyListState,
                this.thirdCapture as LazyItemScopeImpl
            )

            25.toByte() -> return LookaheadCapablePlaceable.c(
                this.firstCapture as (Any?, Any?) -> Any?,
                this.secondCapture as Ref.ObjectRef<*>,
                this.thirdCapture as Ruler
            )

            // The context comes from the second slot and the band callback from the first.
            26.toByte() -> return onBandClick(
                this.secondCapture as Context,
                this.firstCapture as Function1<AgeBand?, Unit?>,
                this.thirdCapture as AgeBand?
            )

            27.toByte() -> return handleCardClick(
                this.firstCapture as InteractiveCardModel,
                this.secondCapture as Function0<Unit>,
                this.thirdCapture as (Any?, Any?) -> Any?
            )
            28.toByte() -> return ModalBottomSheetKt.i(
                this.firstCapture as SheetState,
                this.secondCapture as CoroutineScope?,
                this.thirdCapture as () -> Any?
            )

            else -> {
                // Every id outside 0 to 28 ends up here. The job held in the ref, if any, is
                // cancelled before the channel is closed and the subscription released.
                val ref = this.firstCapture as Ref.ObjectRef<*>
                val channel = this.secondCapture as TopicChannel
                val subscription = this.thirdCapture as TopicSubscription
                (ref.element as JobRef?)?.cancel(null)
                AppLogger.instance.debug("Closing topic flow")
                channel.close()
                ResourceReleaser.release(subscription)
                return Unit
            }
        }

    }
}
