/*
 * Bundles many unrelated one-argument callbacks into a single function object. Each constructor
 * stores a kind code and up to four captured values, and invoke switches on that code to cast the
 * slots and its argument to the types the branch needs. Some constructors fix the code (2, 11, 15,
 * 20) while others take it from the caller. Branches either forward to another function and return
 * its result, or do their work inline and return Unit. The slots are vals, set once at
 * construction.
 */
package unnamed

import android.os.Bundle
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.gestures.MouseWheelScrollingLogic
import androidx.compose.foundation.gestures.NestedScrollScope
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.layout.LazyLayoutItemContentFactory
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.lazy.layout.PrefetchScheduler
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.input.internal.selection.TextToolbarState
import androidx.compose.material.AnchoredDraggableState
import androidx.compose.material.BackdropScaffoldState
import androidx.compose.material.BackdropValue
import androidx.compose.material.SnackbarHostState
import androidx.compose.material.SwipeableState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.SubcomposeLayoutState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.input.ImeOptions
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.input.TextInputService
import androidx.compose.ui.unit.Density
import com.datadog.android.rum.internal.anr.ANRException
import com.datadog.android.rum.internal.domain.scope.RumRawEvent
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import java.net.SocketTimeoutException
import java.nio.ByteBuffer
import java.nio.channels.ReadableByteChannel
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Ref
import rbak.account.ui.countryOfResidence.`CountryListScreenTvKt$CountryListScreenTv$lambda$7$0$0$2$0$$inlined$items$default$4`
import rbak.dtv.foundation.android.screens.onboarding.OnboardingUpsellViewModel
import rbak.dtv.foundation.android.screens.onboarding.onCardShown
import rbak.dtv.foundation.android.screens.onboarding.shared.setPageSemantics
import rbak.dtv.foundation.android.views.mobile.updateEpisodeIndexForSeason

// Several small callbacks in one class; [kind] picks the one that runs.
public class MultiFunction : (Any?) -> Any? {
    /**
     * Picks the branch in invoke: 0 to 19 have their own branches, and every other value,
     * including the 20 set by the first constructor, falls to the else branch.
     */
    public val kind: Byte
    /**
     * The four slots hold whatever the constructor captured; their meaning and type change with
     * kind, and each branch casts them, so a slot holding the wrong type for its kind fails with
     * ClassCastException only when invoke runs.
     */
    public val second: Any?
    public val fourth: Any?
    public val first: Any?
    public val third: Any?

    public constructor(
        third: () -> Any?,
        first: () -> Any?,
        second: TextFieldSelectionState,
        fourth: TextToolbarState
    ) {
        // Code 20 reaches the else branch, which reads these same four slots in the order third,
        // first, second, fourth.
        kind = 20
        this.third = third
        this.first = first
        this.second = second
        this.fourth = fourth
    }

    /**
     * Every call casts p1 and the slots afresh; delegating branches return the callee's result,
     * and inline branches return Unit.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind.toInt()) {
            // Kinds 0 and 1 pass the same slot order to two different companion functions; they
            // differ only in whether fourth is cast to an AnimationSpec or to a function.
            0 -> return AnchoredDraggableState.Companion.b(
                first as (Any?) -> Any?,
                third as () -> Any?,
                fourth as AnimationSpec<*>,
                second as (Any?) -> Any?,
                p1
            )
            1 -> return androidx.compose.material3.internal.AnchoredDraggableState.Companion.b(
                first as (Any?) -> Any?,
                third as () -> Any?,
                fourth as () -> Any?,
                second as (Any?) -> Any?,
                p1
            )
            // Kind 2 treats p1 as the BackdropValue and passes it along with the Density, spec,
            // callback and SnackbarHostState fixed at construction.
            2 -> {
                val density = second as Density
                val spec = fourth as AnimationSpec<*>
                val confirmChange = first as (Any?) -> Any?
                val snackbarHostState = third as SnackbarHostState
                return BackdropScaffoldState.Companion.b(
                    p1 as BackdropValue, density, spec, confirmChange, snackbarHostState
                )
            }
            // Kind 3 mirrors a fetch result into two Boolean states and two optional callbacks; a
            // FetchState that is none of the three handled subtypes changes nothing.
            3 -> {
                val onStatus = first as ((Any?) -> Any?)?
                val onSuccess = second as ((Any?) -> Any?)?
                val failedState = third as MutableState<Boolean>
                val doneState = fourth as MutableState<Boolean>
                val result = p1 as FetchState
                if (result is FetchFailed) {
                    val value = true
                    // On failure the failed flag is set before ERROR is reported and the done flag
                    // only after it, so anything watching doneState sees the error status already
                    // delivered.
                    failedState.value = value
                    if (onStatus != null) {
                        onStatus(LoadStatus.ERROR)
                    }
                    doneState.value = value
                } else if (result is FetchLoading) {
                    val value = false
                    // While loading, both flags are cleared first and LOADING is reported after.
                    failedState.value = value
                    doneState.value = value
                    if (onStatus != null) {
                        onStatus(LoadStatus.LOADING)
                    }
                } else if (result is FetchSuccess) {
                    // On success the data reaches onSuccess before SUCCESS is reported, and
                    // doneState turns true last.
                    failedState.value = false
                    if (onSuccess != null) {
                        onSuccess(result.data)
                    }
                    if (onStatus != null) {
                        onStatus(LoadStatus.SUCCESS)
                    }
                    doneState.value = true
                }
                return Unit
            }
            4 -> return androidx.compose.foundation.text.i(
                first as LegacyTextFieldState,
                second as TextInputService,
                third as TextFieldValue,
                fourth as ImeOptions,
                p1 as DisposableEffectScope
            )
            // Kind 5 builds a lazy list with one header item, one item per element of list, and
            // one footer item; header and footer share CountryListSection with the selection state
            // and differ only in its second argument, 0 or 1.
            5 -> {
                val list = second as List<*>
                val selection = third as MutableState<*>
                val onSelect = first as (Any?) -> Any?
                val highlighted = fourth as State<*>
                val scope = p1 as LazyListScope
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(1266992126, true, CountryListSection(selection, 0))
                        as @Composable LazyItemScope.() -> Unit
                )
                // items gets the list size as its count, no key function, an IndexedListLambda
                // over the list for content types, and a composable built from list, onSelect and
                // highlighted for each index.
                scope.items(
                    list.size,
                    null,
                    IndexedListLambda(list, 6) as (Int) -> Any?,
                    composableLambdaInstance(
                        802480018,
                        true,
                        `CountryListScreenTvKt$CountryListScreenTv$lambda$7$0$0$2$0$$inlined$items$default$4`(
                            list, onSelect, highlighted
                        )
                    ) as @Composable LazyItemScope.(Int) -> Unit
                )
                scope.item(
                    null,
                    null,
                    composableLambdaInstance(-496148313, true, CountryListSection(selection, 1))
                        as @Composable LazyItemScope.() -> Unit
                )
                return Unit
            }
            // Kind 6 always reports the event as a crash and calls clock on the info's component;
            // the second report, built from the service, is sent only while the timestamp is
            // recent, for example 3 hours old gives 10800000 ms, below the limit, so both reports
            // go out.
            6 -> {
                val reporter = first as CrashReporter
                val event = second as ErrorEvent
                val info = third as ErrorInfo
                val service = fourth as ServiceInfo
                val context = p1 as AppContext
                val reportKind = ReportKind.CRASH
                reporter.report(context, event, reportKind)
                info.component.clock()
                // Also report against the service while it is less than four hours old.
                if (System.currentTimeMillis() - service.timestamp < 14400000L) {
                    reporter.report(context, ErrorInfo.toEvent(service), reportKind)
                }
                return Unit
            }
            // Kind 7 passes p1 as the DisposableEffectScope together with the four prefetch and
            // layout objects and returns what the callee returns.
            7 -> return androidx.compose.foundation.lazy.layout.e(
                first as LazyLayoutPrefetchState,
                second as LazyLayoutItemContentFactory,
                third as SubcomposeLayoutState,
                fourth as PrefetchScheduler,
                p1 as DisposableEffectScope
            )
            // Kind 8 runs on each layout pass but stores the new size only when width or height
            // differs from the stored values, and only then can it reset the offsets.
            8 -> {
                val sizeState = first as SizeState
                val widthState = second as MutableIntState
                val heightState = third as MutableIntState
                val resetOnResize = fourth as MutableState<Boolean>
                val coordinates = p1 as LayoutCoordinates
                val zero = 0.0f
                val width = coordinates.size.width
                val height = coordinates.size.height
                if (widthState.intValue != width || heightState.intValue != height) {
                    widthState.intValue = width
                    heightState.intValue = height
                    // The reset runs once per arming: after resetPending is set and both offsets
                    // are zeroed, resetOnResize is cleared, so later resizes leave the offsets
                    // alone until the flag is set true again; for example, stored 100x200 and new
                    // 100x250 with the flag true stores 250, resets and clears the flag, and a
                    // second pass at 100x250 does nothing.
                    if (resetOnResize.value) {
                        sizeState.resetPending.value = true
                        sizeState.offsetX.value = zero
                        sizeState.offsetY.value = zero
                        resetOnResize.value = false
                    }
                }
                return Unit
            }
            // Kinds 9, 10, 14 and 15 forward the slots plus p1 to other functions; in 9 and 15 p1
            // is cast to Int?, so a null argument is passed through rather than rejected.
            9 -> return updateEpisodeIndexForSeason(
                first as MutableState<*>,
                second as MutableState<*>,
                third as ItemCollection,
                fourth as MutableIntState,
                p1 as Int?
            )
            10 -> return MolGameViewModel.reduceState(
                first as MolGameModel,
                second as MolGameState,
                third as MolGameViewModel,
                fourth as Int?,
                p1 as MolGameState
            )
            // Kind 11 passes second before first, matching the fixed-code constructor that stores
            // the FloatRef in second and the callback in first.
            11 -> return MouseWheelScrollingLogic.a(
                second as Ref.FloatRef,
                third as MouseWheelScrollingLogic,
                fourth as NestedScrollScope,
                first as (Any?) -> Any?,
                p1 as AnimationScope<*, *>
            )
            12 -> {
                val navigated = first as Ref.BooleanRef
                val host = second as NavigationHost
                val target = third as NavigationTarget
                val args = fourth as Bundle?
                val builder = p1 as NavigationBuilder
                // The flag is set before navigate, so it stays true even if navigate throws; a
                // null Bundle is passed as is.
                navigated.element = true
                host.navigate(target, args, builder, EmptyNavigationExtras.INSTANCE)
                return Unit
            }
            // Kind 13 performs one read into p1 and publishes the count through the IntRef; under
            // the ReadableByteChannel contract a count of -1 means end of stream.
            13 -> {
                val bytesRead = first as Ref.IntRef
                val channel: ReadableByteChannel = second as ByteSourceChannel
                val request = third as RequestInfo
                val context = fourth as CallContext
                val buffer = p1 as ByteBuffer
                val read: Int
                try {
                    read = channel.read(buffer)
                } catch (e: Throwable) {
                    // Prefer the job's cancellation cause over the raw read failure.
                    val cancellation = runCatching { Jobs.jobOf(context).cancellationException() }
                        .getOrNull() as CancellationException?
                    val cause = cancellation ?: e
                    // Because the lookup runs inside runCatching, a failure while finding the job
                    // falls back to the read error; only a SocketTimeoutException is wrapped with
                    // the request, any other cause is rethrown as is, and the IntRef is left
                    // unchanged on every failure.
                    throw if (cause is SocketTimeoutException) Timeouts.socketTimeout(request, cause) else cause
                }
                bytesRead.element = read
                return Unit
            }
            14 -> return setPageSemantics(
                first as String,
                second as ItemCollection,
                third as String,
                fourth as String,
                p1 as SemanticsPropertyReceiver
            )
            15 -> return onCardShown(
                second as ItemCollection,
                first as (Any?) -> Any?,
                third as Set<*>,
                fourth as OnboardingUpsellViewModel,
                p1 as Int?
            )
            // Kind 16 always records the view id, or an empty string when it is null, with empty
            // attributes; only an ANRException as the error's throwable leads on to the profiling
            // and ANR steps.
            16 -> {
                val rumContext = first as ErrorContext
                val event = second as RumRawEvent.AddError
                val scope = third as com.datadog.android.rum.internal.domain.scope.f
                val eventName = fourth as String?
                val reporter = p1 as LongTaskReporter
                val viewId = rumContext.viewId
                reporter.record(viewId ?: "", EventAttributes(null, null))
                val throwable = event.c
                val eventTime = event.h.a
                if (throwable is ANRException) {
                    val startTime = scope.H
                    val core = scope.b
                    // The start is startTime plus the event time minus 5000; for example,
                    // startTime 10000 and eventTime 7000 give 12000.
                    val anrStart = startTime + eventTime - 5000L
                    val feature = core.getFeature("profiling")
                    // The profiling request is sent only when a feature registered as profiling
                    // exists, while markAnr runs for every ANR either way.
                    if (feature != null) {
                        feature.sendEvent(
                            ProfilingRequest(
                                eventName,
                                anrStart,
                                ProfilingContext(rumContext.appId, rumContext.sessionId, viewId, rumContext.viewName)
                            )
                        )
                    }
                    core.markAnr(eventTime)
                }
                return Unit
            }
            // Kind 17 launches a PressReleaseTask on the scope when focus is lost while the
            // pressed state is still true; gaining focus, or losing it while unpressed, does
            // nothing.
            17 -> {
                val scope = first as TaskScope
                val pressed = second as State<Boolean>
                val source = third as MutableInteractionSource
                val press = fourth as PressInteraction.Press
                val focusState = p1 as FocusState
                val enumMapping = androidx.tv.material3.a
                if (!focusState.isFocused && pressed.value) {
                    Tasks.launch(scope, null, null, PressReleaseTask(source, press, null), 3)
                }
                return Unit
            }
            // Kind 18 passes second uncast, so any value, including null, reaches the callee.
            18 -> return androidx.compose.material.a(
                second,
                third as SwipeableState<*>,
                first as (Any?) -> Any?,
                fourth as MutableState<*>,
                p1 as DisposableEffectScope
            )
            // Kind 19 and the else branch both work on the TextFieldSelectionState, with p1 as a
            // context menu scope here and as a menu session there.
            19 -> return androidx.compose.foundation.text.input.internal.selection.b(
                first as State<*>,
                second as ContextMenuState,
                third as (Any?, Any?) -> Any?,
                fourth as TextFieldSelectionState,
                p1 as ContextMenuScope
            )
            else -> return androidx.compose.foundation.text.input.internal.selection.g(
                third as () -> Any?,
                first as () -> Any?,
                second as TextFieldSelectionState,
                fourth as TextToolbarState,
                p1 as TextContextMenuSession
            )
        }
    }

    /**
     * Takes the kind from the caller for branches whose first, second and third are functions or
     * null; fourth stays untyped because kinds 0 and 1 cast it differently.
     */
    public constructor(
        first: ((Any?) -> Any?)?,
        third: (() -> Any?)?,
        fourth: Any?,
        second: ((Any?) -> Any?)?,
        kind: Byte
    ) {
        this.kind = kind
        this.first = first
        this.third = third
        this.fourth = fourth
        this.second = second
    }

    /**
     * Fixes code 15; the kind 15 branch reads second before first, in the same order as these
     * parameters.
     */
    public constructor(
        second: ItemCollection,
        first: (Any?) -> Any?,
        third: Set<*>,
        fourth: OnboardingUpsellViewModel
    ) {
        kind = 15
        this.second = second
        this.first = first
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fixes code 2; the Density passed last lands in second, where the kind 2 branch reads it.
     */
    public constructor(
        fourth: AnimationSpec<*>,
        first: (Any?) -> Any?,
        third: SnackbarHostState,
        second: Density
    ) {
        kind = 2
        this.second = second
        this.fourth = fourth
        this.first = first
        this.third = third
    }

    /**
     * Takes the kind from the caller for branches whose first is a function and fourth a State, as
     * kind 5 reads them.
     */
    public constructor(second: Any?, third: Any?, first: (Any?) -> Any?, fourth: State<*>, kind: Byte) {
        this.kind = kind
        this.second = second
        this.third = third
        this.first = first
        this.fourth = fourth
    }

    /**
     * Fully untyped form: any kind with any four values, leaving every type check to the casts in
     * invoke.
     */
    public constructor(first: Any?, second: Any?, third: Any?, fourth: Any?, kind: Byte) {
        this.kind = kind
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Fixes code 11, storing each value in the slot the kind 11 branch reads.
     */
    public constructor(
        second: Ref.FloatRef,
        third: MouseWheelScrollingLogic,
        fourth: NestedScrollScope,
        first: (Any?) -> Any?
    ) {
        kind = 11
        this.second = second
        this.third = third
        this.fourth = fourth
        this.first = first
    }
}
