/*
 * Packs three captured values and a branch selector into one single-argument function object, so
 * many different callbacks share one class. Each call to invoke switches on kind, casts the
 * captured values and the argument to the types that branch expects, and either forwards them to a
 * helper or runs the logic inline. Several branches take a DisposableEffectScope: they register an
 * observer, listener or callback and return an object built from what they registered as the
 * effect result. One branch keeps a capped, preference-backed record of set memberships, and
 * another counts tracking rows with a parameterized SQL query.
 */
package unnamed

import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.CoroutineScope
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.DecayAnimationSpec
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.text.selection.MouseSelectionObserver
import androidx.compose.foundation.text.selection.SelectionAdjustment
import androidx.compose.foundation.text.selection.SelectionGesturesKt
import androidx.compose.material.BottomDrawerState
import androidx.compose.material.DrawerKt
import androidx.compose.material.MenuKt
import androidx.compose.material3.EnterAlwaysSearchBarScrollBehavior
import androidx.compose.material3.ModalBottomSheetKt
import androidx.compose.material3.OutlinedTextFieldKt
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.material3.SearchBarState
import androidx.compose.material3.SheetState
import androidx.compose.material3.SwipeToDismissBoxState
import androidx.compose.material3.SwipeToDismissBoxValue
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Alignment
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.input.pointer.PointerInputChange
import androidx.compose.ui.node.DrawModifierNode
import androidx.compose.ui.node.LayoutNodeDrawScope
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.IntSize
import androidx.media3.exoplayer.ExoPlayer
import android.view.View

import com.dorrilix.player.views.spatial.`SpatialFullSpacePlayerOptionsViewKt$OptionRootList$lambda$0$0$$inlined$itemsIndexed$default$3`

import kotlin.jvm.internal.Ref

import rbak.dtv.foundation.android.cards.shared.onScheduleFocusChanged
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ScreenData
import rbak.dtv.foundation.android.screens.epg.common.onChannelArtworkState
import rbak.dtv.foundation.android.screens.epg.mobile.v1.notifyChannelSelection
import rbak.dtv.foundation.android.screens.feed.FeedViewModel
import rbak.dtv.foundation.android.screens.feed.onFavoritesEnabledChanged
import rbak.dtv.foundation.android.screens.program.onEpgPlayLinkSelected
import rbak.dtv.foundation.android.views.mobile.buildCardItems
import rbak.dtv.foundation.android.views.shared.onItemSelected

/**
 * Single-argument function whose behaviour is selected by [kind]; the three captured values
 * are handed to the selected branch together with the argument.
 */
class ContentLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Byte
) : Function1<Any?, Any?> {

    /**
     * Stores the sheet state first, the function second and CoroutineScope third; branch 14 hands them on in
     * the order CoroutineScope, sheet state, function.
     */
    constructor(b: SheetState, d: CoroutineScope, c: Function0<*>) : this(b, c, d, 14)

    /**
     * Selects branch 5 and stores b, c and d1 as first, second and third, so branch 5 reads two
     * strings and then the set key.
     */
    constructor(d: DependencyCleaner, b: String, c: String, d1: FlowTransform) : this(b, c, d1, 5)
    /**
     * Each branch casts the captured values and the argument to fixed types, so building an
     * instance with the wrong types for its kind fails with ClassCastException only when invoke
     * runs; any kind outside 0 to 28 falls to the last branch.
     */
    override operator fun invoke(p: Any?): Any? {
        return when (kind.toInt()) {
            // Most delegating branches pass first, second and third in stored order with the
            // argument last; branch 14 and the final branch reorder them.
            0 -> DrawerKt.D(
                first as String,
                second as BottomDrawerState,
                third as CoroutineScope,
                p as SemanticsPropertyReceiver
            )

            1 -> EnterAlwaysSearchBarScrollBehavior.Companion.a(
                first as Function0<*>,
                second as AnimationSpec<*>,
                third as DecayAnimationSpec<*>,
                p as List<*>
            )

            2 -> onChannelArtworkState(
                first as String,
                second as String,
                third as MutableState<Any?>,
                p as RequestStatus
            )

            3 -> onFavoritesEnabledChanged(
                first as Function1<*, *>,
                second as FeedViewModel,
                third as ScreenData,
                p as Boolean
            )

            4 -> FocusOwnerImpl.c(
                first as FocusTargetNode,
                second as FocusOwnerImpl,
                third as Function1<*, *>,
                p as FocusTargetNode
            )

            // Records s in a preference-backed set under the third key, tracking how many values
            // have been recorded and which one was last; pp is read through getOrDefault and
            // written through put, and the branch returns null.
            5 -> {
                val s = first as String
                val s1 = second as String
                val dependencyCleaner = third as FlowTransform
                val pp = p as TransactionStatement
                val l = 0L
                val c = DependencyCleaner.COUNT_KEY
                val dependencyCleaner1 = DependencyCleaner.LAST_KEY
                var str = ""
                // When s repeats the last recorded value the count is left alone; s is only moved
                // into the third key's set if some set already holds it under a key whose name
                // differs from s1.
                if ((PreferenceReader.getOrDefault(pp, dependencyCleaner1, str) as String) == s) {
                    val tz = DependencyCleaner.findSetKey(pp, s)
                    if (tz != null && tz.name != s1) {
                        DependencyCleaner.removeFromSets(pp, s)
                        // The stored set is copied into a new HashSet before adding, so the value
                        // read from pp is not changed in place.
                        val set = HashSet(PreferenceReader.getOrDefault(pp, dependencyCleaner, HashSet<Any>()) as Collection<*>)
                        set.add(s)
                        pp.put(dependencyCleaner, set)
                    }
                } else {
                    // A new value first checks the cap: with a stored count of 29, 29 + 1 equals
                    // 30 and one value is evicted before s is added.
                    var longValue = PreferenceReader.getOrDefault(pp, c, l) as Long
                    if (longValue + 1L == 30L) {
                        val longValue1 = PreferenceReader.getOrDefault(pp, c, l) as Long
                        var set: Set<*> = HashSet<Any>()
                        var str2: String? = null
                        // Scans every Set-valued entry for the lexicographically smallest string,
                        // remembering the set it came from and that set's key name; ties keep the
                        // first one found because compareTo must be strictly greater.
                        for (entry in pp.asMap().entries) {
                            if (entry.value is Set<*>) {
                                @Suppress("UNCHECKED_CAST")
                                val set2 = entry.value as Set<String>
                                for (str3 in set2) {
                                    if (str2 == null || str2.compareTo(str3) > 0) {
                                        str2 = str3
                                        set = set2
                                        str = (entry.key as FlowTransform).name
                                    }
                                }
                            }
                        }
                        // Writes back a copy of the chosen set without the smallest string, under
                        // a key rebuilt from the remembered name, then lowers the count by one, so
                        // 29 becomes 28.
                        val hashSet = HashSet<Any?>(set)
                        hashSet.remove(str2)
                        pp.put(FlowTransform(str), hashSet)
                        longValue = longValue1 - 1L
                        pp.put(c, longValue)
                    }
                    // HashSet.add returns false for a value already present, which keeps the count
                    // from growing when s is already in the set.
                    val set3 = HashSet(PreferenceReader.getOrDefault(pp, dependencyCleaner, HashSet<Any>()) as Collection<*>)
                    val added = set3.add(s)
                    pp.put(dependencyCleaner, set3)
                    // Counts the value just added if it was new: stored count + 1 normally, or 29
                    // after an eviction.
                    pp.put(c, if (added) longValue + 1L else longValue)
                    // Storing s as the last value sends an immediate repeat of s into the first
                    // branch on the next call.
                    pp.put(dependencyCleaner1, s)
                }
                null
            }

            6 -> LayoutNodeDrawScope.a(
                first as LayoutNodeDrawScope,
                second as DrawModifierNode,
                third as Function1<*, *>,
                p as DrawScope
            )

            7 -> {
                // Registers a lifecycle observer built from the event and the state on f's
                // lifecycle and returns an ObserverDisposer holding f and that observer as the
                // effect result.
                val f = first as f66
                val n = second as LifecycleEvent
                val state = third as State<*>
                val scope = p as DisposableEffectScope
                val ui1 = LifecycleCallbackObserver(n, state, 2.toByte())
                f.lifecycle.addObserver(ui1)
                return ObserverDisposer(f, ui1, 5.toByte())
            }

            8 -> {
                val f = first as f66
                val n = second as Route2
                val mo = third as Function1<*, *>
                val scope = p as DisposableEffectScope
                // The handler and the returned DisposeAction share this ObjectRef, so whatever the
                // handler stores in it is visible to the dispose action later.
                val ref = Ref.ObjectRef<Any>()
                val w = LifecycleActionHandler(0.toByte(), ref, n, mo)
                f.lifecycle.addObserver(w)
                DisposeAction(f, w, ref, 2.toByte())
            }

            9 -> {
                val f = first as f66
                val l = second as EffectLifecycleScope
                val mo = third as Function1<*, *>
                val scope = p as DisposableEffectScope
                // Works like branch 8 with selector 1 and an EffectLifecycleScope in place of the
                // route; the ref is again shared between the handler and the dispose action.
                val ref = Ref.ObjectRef<Any>()
                val w = LifecycleActionHandler(1.toByte(), ref, l, mo)
                f.lifecycle.addObserver(w)
                DisposeAction(f, w, ref, 1.toByte())
            }

            10 -> MenuKt.a(
                first as MutableState<Any?>,
                second as State<*>,
                third as State<*>,
                p as GraphicsLayerScope
            )

            11 -> notifyChannelSelection(
                first as Function2<*, *, *>,
                second as ChannelModel,
                third as MutableState<Any?>,
                p as Long
            )

            12 -> onEpgPlayLinkSelected(
                first as Function3<*, *, *, *>,
                second as HeaderCardData,
                third as ProductModel,
                p as String
            )

            13 -> buildCardItems(
                first as List<*>,
                second as Function2<*, *, *>,
                third as Function0<*>,
                p as LazyListScope
            )

            14 -> ModalBottomSheetKt.h(
                third as CoroutineScope,
                first as SheetState,
                second as Function0<*>,
                p as Float
            )

            15 -> {
                val s = first as String
                val s1 = second as String
                val s2 = third as String
                val c1 = p as DatabaseConnection
                // Counts view_promotion events for one visit, promotion and creative slot; the
                // three captured strings bind to the placeholders in that order, starting at index
                // 1.
                val h1 = c1.prepare(
                    "\n        SELECT COUNT(*) FROM module_tracking_events\n        WHERE visit_id = ?\n          AND event_type = 'view_promotion'\n          AND promotion_id = ?\n          AND creative_slot = ?\n        "
                )
                try {
                    h1.bindText(1, s)
                    h1.bindText(2, s1)
                    h1.bindText(3, s2)
                    // step returns false when no row comes back, which gives 0; the finally block
                    // closes the statement even if binding or stepping throws.
                    if (h1.step()) h1.getLong(0) else 0L
                } finally {
                    h1.close()
                }
            }

            16 -> {
                val wi = first as MenuState
                val state = second as MutableState<Any?>
                val state1 = third as MutableState<Boolean>
                val state2 = p as FocusState
                // The focus state is stored on every call, but the menu is opened or closed from
                // hasFocus only while state1 is true.
                state.value = state2
                if (state1.value) {
                    val xi = if (state2.hasFocus) MenuValue.Open else MenuValue.Closed
                    wi.valueState.value = xi
                }
                Unit
            }

            17 -> {
                val state = first as MutableState<Any?>
                val wi = second as MenuState
                val density = third as Density
                val size = p as IntSize
                // Measures once: the width is stored only while nothing is stored yet and the menu
                // is closed, converted through the density, so 300 px at density 2 gives 150 dp.
                if (state.value == null && wi.currentValue() == MenuValue.Closed) {
                    val markerWidth = with(density) { size.width.toDp() }
                    state.value = markerWidth
                }
                Unit
            }

            18 -> {
                val av = first as NavigationState
                val cw = second as NavigationHandler
                val qu = third as NavigationDispatcher
                val scope = p as DisposableEffectScope
                // Only the first handler binds: it becomes the controller and is registered with
                // the dispatcher, while a second handler is reported through ErrorReporter and the
                // branch yields null instead of a disposer.
                if (av.controller == null) {
                    av.controller = cw
                    NavigationDispatcher.register(qu, cw)
                    ObserverDisposer(cw, av, 7.toByte())
                } else {
                    ErrorReporter.report(
                        av,
                        "' is already registered with a NavigationEventHandler '",
                        cw,
                        "'.",
                        "NavigationEventState '"
                    )
                    null
                }
            }

            19 -> OutlinedTextFieldKt.d(
                first as Function0<*>,
                second as PaddingValues,
                third as Alignment.Horizontal,
                p as ContentDrawScope
            )

            20 -> {
                val hu = first as HostActivity
                val ko = second as Function0<*>
                val mo = third as Function1<*, *>
                val scope = p as DisposableEffectScope
                // Wraps the two callbacks and the activity into a consumer, registers it as a
                // user-leave-hint listener and returns a disposer holding the activity and that
                // same consumer.
                val mz = ActionLambda(ko, hu, mo, 4.toByte())
                val vj = ConsumerLambda(mz, 13.toByte())
                hu.addOnUserLeaveHintListener(vj)
                ObserverDisposer(hu, vj, 10.toByte())
            }

            21 -> {
                val qp = first as PlayerPosition?
                val mo = second as Function1<*, *>
                val view = third as View
                val scope = p as DisposableEffectScope
                var s: Any? = null
                // With no position object nothing is registered, and the disposer receives a null
                // callback alongside the null position.
                if (qp != null) {
                    s = ViewCallback(mo, view)
                    qp.addCallback(s)
                }
                ObserverDisposer(s, qp, 14.toByte())
            }

            22 -> {
                val player = first as ExoPlayer?
                val state = second as MutableState<Boolean>
                val state1 = third as MutableState<Any?>
                val scope = p as DisposableEffectScope
                // Without a player the effect returns a SimpleDisposable; with one, state is first
                // reset to false, a PlaybackListener bound to that state is attached, and the
                // returned DisposeAction holds the player, the listener and state1.
                if (player == null) {
                    SimpleDisposable(6.toByte())
                } else {
                    state.value = false
                    val v = PlaybackListener(state)
                    (player as b34).m.a(v)
                    DisposeAction(player, v, state1, 3.toByte())
                }
            }

            23 -> onScheduleFocusChanged(
                first as Function1<*, *>,
                second as FocusRequester,
                third as MutableState<Any?>,
                p as FocusState
            )

            24 -> SearchBarDefaults.h(
                first as String,
                second as SearchBarState,
                third as String,
                p as SemanticsPropertyReceiver
            )

            25 -> SelectionGesturesKt.c(
                first as MouseSelectionObserver,
                second as SelectionAdjustment,
                third as Ref.BooleanRef,
                p as PointerInputChange
            )

            26 -> onItemSelected(
                first as Function0<*>,
                second as Function1<*, *>,
                third as ImmutableList<*>,
                p as Int
            )

            27 -> {
                val ms = first as ThrowableHandler
                val g = second as FragmentComponentBuilderImpl
                val iw = third as DispatchFunction
                val e = p as Throwable
                // The handler runs first, then the flow is closed with the error, and every
                // element still buffered is drained and passed with the same error to iw; the loop
                // stops at the first poll that yields no value.
                ms.invoke(e)
                val c1 = g.target
                val progressFlow = c1 as ProgressFlow
                progressFlow.close(e, false)
                while (true) {
                    val element = ResultUtils.valueOrNull(progressFlow.poll()) ?: break
                    iw.invoke(element, e)
                }
                Unit
            }

            28 -> {
                val dl = first as ImmutableList<*>
                val mo = second as Function1<*, *>
                val requester = third as FocusRequester
                val scope = p as LazyListScope
                // Emits one lazy item per list element with no explicit key; IndexedLambda
                // supplies each item's content type and the composable lambda renders each entry
                // from the list, the callback and the focus requester.
                scope.items(
                    dl.size, null,
                    IndexedLambda(dl, 13.toByte()),
                    composableLambdaInstance(
                        2039820996,
                        true, `SpatialFullSpacePlayerOptionsViewKt$OptionRootList$lambda$0$0$$inlined$itemsIndexed$default$3`(dl, mo, requester,
                            dl)
                    )
                )
                Unit
            }

            else -> {
                // Reached for kind 29 and any other value: the argument is the swipe target value
                // and goes first, with the three captured values after it.
                val density = first as Density
                val mo = second as Function1<*, *>
                val mo1 = third as Function1<*, *>
                SwipeToDismissBoxState.Companion.a(p as SwipeToDismissBoxValue, density, mo, mo1)
            }
        }
    }
}
