/*
 * Runs one of nine small UI effects as a two-argument suspend lambda: focus and scroll, section
 * dispatch, building a load flow, update-status callbacks, game result handling, panel focus, font
 * loading, a one-shot ready callback and paired animations. Each constructor stores its captured
 * values in four untyped slots. create copies them into a fresh instance, sometimes putting the
 * call's first argument into a slot, and invoke then runs that instance's invokeSuspend. Only the
 * flow-building variant returns its result from invoke.
 */
package unnamed

import android.content.Context
import android.graphics.Typeface
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import com.brarito.core.mol.molgameicc.presentation.molgame.viewmodel.MolGameViewModel
import java.util.concurrent.atomic.AtomicBoolean
import rbak.store.android.inappupdates.ui.InAppUpdatesViewModel

// Several small suspend blocks share this class; variant selects which one runs.
class UiEffectCoroutine : ccb, (Any?, Any?) -> Any? {
    /**
     * Fixed at construction and copied unchanged by create, except that any value above 7 becomes
     * 8 in the copy.
     */
    val variant: Byte
    val third: Any?
    val fourth: Any?
    var first: Any? = null
    var second: Any? = null

    /**
     * Panel-focus variant 5. create rebuilds it from the same slots, so no slot takes the call
     * argument.
     */
    constructor(
        panelState: PanelState,
        requester: FocusRequester,
        focusState: MutableState<*>,
        shown: MutableState<*>,
        completion: j92?
    ) : super(2, completion) {
        variant = 5
        third = panelState
        second = requester
        first = focusState
        fourth = shown
    }

    /**
     * Game-result variant 4 leaves second empty. create fills it with the call argument, which
     * invokeSuspend reads as the GameResult.
     */
    constructor(
        viewModel: MolGameViewModel,
        navigator: AppNavigator,
        messageState: MutableState<*>,
        completion: j92?
    ) : super(2, completion) {
        variant = 4
        third = viewModel
        fourth = navigator
        first = messageState
    }

    /**
     * Leaves first null for create to fill with the call argument.
     */
    constructor(
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: j92?,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    constructor(
        first: Any?,
        second: Any?,
        third: Any?,
        fourth: Any?,
        completion: j92?,
        variant: Byte
    ) : super(2, completion) {
        this.variant = variant
        this.first = first
        this.second = second
        this.third = third
        this.fourth = fourth
    }

    /**
     * Copies the captured slots into a new instance with t, so each invoke works on its own copy.
     * For example, variant 1 becomes an instance whose first is obj and whose second to fourth are
     * this instance's.
     */
    override fun create(obj: Any?, t: j92): j92 {
        when (variant.toInt()) {
            0 -> return UiEffectCoroutine(first, second, third, fourth, t, 0)
            1 -> {
                val coroutine = UiEffectCoroutine(second, third, fourth, t, 1)
                coroutine.first = obj
                return coroutine
            }
            2 -> {
                val coroutine = UiEffectCoroutine(second, third, fourth, t, 2)
                coroutine.first = obj
                return coroutine
            }
            3 -> return UiEffectCoroutine(first, second, third, fourth, t, 3)
            4 -> {
                val coroutine = UiEffectCoroutine(
                    third as MolGameViewModel,
                    fourth as AppNavigator,
                    first as MutableState<*>,
                    t
                )
                coroutine.second = obj
                return coroutine
            }
            5 -> return UiEffectCoroutine(
                third as PanelState,
                second as FocusRequester,
                first as MutableState<*>,
                fourth as MutableState<*>,
                t
            )
            6 -> return UiEffectCoroutine(first, second, third, fourth, t, 6)
            7 -> return UiEffectCoroutine(first, second, third, fourth, t, 7)
            else -> {
                val coroutine = UiEffectCoroutine(second, third, fourth, t, 8)
                coroutine.first = obj
                return coroutine
            }
        }
    }

    override fun invoke(obj: Any?, p2: Any?): Any? {
        // Runs the copy's body once from Unit. The body's return value reaches the caller only for
        // variant 2.
        val coroutine = create(obj, p2 as j92) as UiEffectCoroutine
        val result = coroutine.invokeSuspend(Unit)
        return if (variant.toInt() == 2) result else Unit
    }

    override fun invokeSuspend(obj: Any?): Any? {
        when (variant.toInt()) {
            0 -> {
                // A non-null value in first skips the whole effect. Otherwise focus is requested
                // before the ListScrollEffect over fourth is handed to p2f.y.
                if ((first as MutableState<*>).value != null) return Unit
                (second as FocusRequester).requestFocus()
                p2f.y(third as fc2, null, null, ListScrollEffect(fourth as LazyListState, null, 0), 3)
                return Unit
            }
            1 -> {
                val dispatcher = first as TargetDispatcher
                val targets = second as SectionTargets
                // The when covers every ScreenSection; for example, GLOBAL_RANK picks
                // rankingTarget and FEED picks feedTarget. fourth is passed as the dispatch
                // argument.
                val target: DispatchTarget = when (third as ScreenSection) {
                    ScreenSection.TEAM, ScreenSection.GAMER_CARD, ScreenSection.GAMEDAYS, ScreenSection.OPPONENT_TEAM ->
                        targets.teamTarget as DispatchTarget
                    ScreenSection.LEAGUE, ScreenSection.GLOBAL_RANK, ScreenSection.TEAM_RANK ->
                        targets.rankingTarget as DispatchTarget
                    ScreenSection.FEED -> targets.feedTarget as DispatchTarget
                }
                dispatcher.dispatch(target, fourth as String)
                return Unit
            }
            2 -> {
                val scope = first as EmitterScope
                val source = second as DataSource
                val state = third as RequestState
                val mapper = fourth as ResultMapper
                // Builds the chain: load step, FlowWrapper 14, combined with the state step,
                // MappedFlow 19, FlowWrapper 6, then ScopedFlow 9 over the scope. That flow is
                // what invoke passes back.
                val loadStep = LoadStepLambda(null, source, state, scope, mapper)
                val loadFlow = FlowWrapper(loadStep, 14)
                val stateStep = StateStepLambda(null, scope, state, 1)
                val combined = CombinedFlow(loadFlow, stateStep, 1)
                val mapped = MappedFlow(combined, 19)
                val wrapped = FlowWrapper(mapped, 6)
                return ScopedFlow(wrapped, scope, 9)
            }
            3 -> {
                // A null status does nothing. Every non-null status goes to onStatus, and only
                // DOWNLOADED also logs and hands an InstallUpdateAction to onDownloaded.
                val status = (first as State<*>).value as UpdateStatus?
                if (status != null) {
                    val onStatus = second as ((Any?) -> Any?)?
                    val onDownloaded = third as ((Any?) -> Any?)?
                    val inAppUpdatesViewModel = fourth as InAppUpdatesViewModel
                    onStatus?.invoke(status)
                    if (status.state == UpdateState.DOWNLOADED) {
                        AppLog.info("InAppUpdates: Update downloaded and ready to install")
                        onDownloaded?.invoke(InstallUpdateAction(inAppUpdatesViewModel, 1))
                    }
                }
                return Unit
            }
            4 -> {
                val result = second as GameResult
                // A ScorecardResult without a gameId does nothing; gameId 12 with detailId 3
                // navigates to scorecard/12/3. A GameError sets an error message, then tells the
                // view model the error was shown.
                when (result) {
                    is ScorecardResult -> {
                        val gameId = result.gameId
                        if (gameId != null) {
                            (fourth as AppNavigator).controller.n("scorecard/$gameId/${result.detailId}", null)
                        }
                    }
                    is GameError -> {
                        (first as MutableState<Any?>).value = StatusMessage(result.message, MessageKind.ERROR)
                        (third as MolGameViewModel).handleEvent(ErrorShownEvent)
                    }
                }
                return Unit
            }
            5 -> {
                // Focus is requested only when the panel is Open and a known focus state lacks
                // focus. shown becomes true in every case.
                if ((third as PanelState).currentValue() == PanelValue.Open) {
                    val focusState = (first as MutableState<FocusState?>).value
                    if (focusState != null) {
                        if (!focusState.hasFocus) (second as FocusRequester).requestFocus()
                    }
                }
                (fourth as MutableState<Boolean>).value = true
                return Unit
            }
            6 -> {
                for (entry in (first as FontRegistry).fonts.values) {
                    val context = second as Context
                    val prefix = third as String
                    val suffix = fourth as String
                    val baseFamily = entry.family
                    val verticalVariant = entry.style
                    // For example, prefix fonts/, family Roboto and suffix .ttf give
                    // fonts/Roboto.ttf.
                    val assetPath = prefix + baseFamily + suffix
                    // A failure in loading or styling leaves this entry's typeface as it was, and
                    // the loop moves on to the next entry.
                    try {
                        var typeface = Typeface.createFromAsset(context.assets, assetPath)
                        try {
                            val isItalic = t7b.O(verticalVariant, "Italic", false)
                            val isBold = t7b.O(verticalVariant, "Bold", false)
                            // Both flags give BOLD_ITALIC, one gives ITALIC or BOLD, and neither
                            // gives NORMAL. The typeface is rebuilt only when its style differs.
                            val typefaceStyle = if (isItalic && isBold) Typeface.BOLD_ITALIC else if (isItalic) Typeface.ITALIC else if (isBold) Typeface.BOLD else Typeface.NORMAL
                            if (typeface.getStyle() != typefaceStyle) typeface = Typeface.create(typeface, typefaceStyle)
                            entry.typeface = typeface
                        } catch (_: Exception) {
                            vf6.a
                            z16.a
                        }
                    } catch (_: Exception) {
                        vf6.a
                        z16.a
                    }
                }
                return Unit
            }
            7 -> {
                // compareAndSet is checked last, so the flag is consumed only once progress has
                // reached 1 and fonts are present. The callback runs only on the call that flips
                // the flag.
                if (((third as LoadProgressState).value as Number).toFloat() >= 1.0f &&
                    (fourth as FontRegistryState).value != null &&
                    (first as AtomicBoolean).compareAndSet(false, true)
                ) {
                    (second as () -> Any?).invoke()
                }
                return Unit
            }
            else -> {
                val coroutineScope = first as fc2
                val streamState = second as AnimationTarget?
                val fontSize = streamState?.value?.toInt() ?: 0
                p2f.y(coroutineScope, null, null, AnimateToTargetLambda(third as Animatable<*, *>, streamState, fontSize, null, 0), 3)
                p2f.y(coroutineScope, null, null, AnimateToTargetLambda(fourth as Animatable<*, *>, streamState, fontSize, null, 1), 3)
                return Unit
            }
        }
    }
}
