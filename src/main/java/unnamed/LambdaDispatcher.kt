/*
 * Packs ten different single-argument bodies into one Function1 class. Each instance stores a kind
 * byte, an int index and two captured objects, and invoke casts these and its argument to the
 * types the selected branch needs before forwarding them. All three constructors fill the same
 * four fields and differ only in parameter order and static types. If a kind does not match the
 * captured objects, invoke fails with a ClassCastException.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.lazy.LazyListMeasureResult
import androidx.compose.foundation.lazy.`LazyListState$prefetchScope$1`
import androidx.compose.foundation.lazy.layout.LazyLayoutPrefetchState
import androidx.compose.foundation.text.modifiers.TextStyleProviderNodeKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.node.TraversableNode
import androidx.compose.ui.semantics.CollectionInfo
import androidx.compose.ui.semantics.ScrollAxisRange
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.collectionInfo
import androidx.compose.ui.semantics.horizontalScrollAxisRange
import androidx.compose.ui.semantics.scrollBy
import androidx.compose.ui.text.TextStyle
import kotlin.jvm.internal.Ref
import rbak.dtv.android.feature.splash.impl.splashAudioEffect
import rbak.dtv.foundation.android.screens.epg.mobile.v1.onItemPlaced
import rbak.dtv.foundation.android.views.mobile.onDisposeRemoveMenu
import rbak.dtv.foundation.android.views.shared.UserActionsMenuState
import rbak.dtv.foundation.android.views.tv.carouselScrollSemantics
import rbak.dtv.foundation.android.views.tv.selectIndexOnFocusChange

/**
 * Single-argument function that runs one of several captured bodies,
 * selected by [kind].
 */
class LambdaDispatcher : Function1<Any?, Any?> {

    /**
     * kind selects the branch in invoke. Values 0 through 8 each have their own branch, and any
     * other value runs selectIndexOnFocusChange.
     */
    private val kind: Byte
    private val index: Int
    private val target: Any?
    private val state: Any?

    constructor(index: Int, target: Any?, state: MutableIntState, kind: Byte) {
        this.kind = kind
        this.index = index
        this.target = target
        this.state = state
    }

    /**
     * Puts the scroll range in target and the scroll action in state, which is the layout that
     * kinds 0 and 8 expect.
     */
    constructor(range: ScrollAxisRange, ap: Function2<Float, Float, Boolean>, index: Int, kind: Byte) {
        this.kind = kind
        this.target = range
        this.state = ap
        this.index = index
    }

    /**
     * General form used for the other kinds. The caller must choose target and state types that
     * match the branch for kind.
     */
    constructor(target: Any?, index: Int, state: Any?, kind: Byte) {
        this.kind = kind
        this.target = target
        this.index = index
        this.state = state
    }

    /**
     * The casts to function types are checked at runtime only as Function2, so a wrong parameter
     * type surfaces later, inside the called body.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        val kind = this.kind
        val state = this.state
        val target = this.target
        val index = this.index
        return when (kind.toInt()) {
            // Sets the horizontal scroll range and scroll action, plus a CollectionInfo with one
            // row and index columns; for example, index 5 gives 1 by 5. Unit is returned
            // explicitly because invoke returns Any?.
            0 -> {
                val range = target as ScrollAxisRange
                val receiver = p1 as SemanticsPropertyReceiver
                receiver.horizontalScrollAxisRange = range
                receiver.scrollBy(action = state as (Float, Float) -> Boolean)
                receiver.collectionInfo = CollectionInfo(1, index)
                Unit
            }
            1 -> `LazyListState$prefetchScope$1`.a(target as Function1<*, *>,
                    index,
                    state as LazyListMeasureResult,
                    p1 as LazyLayoutPrefetchState.PrefetchResultScope)
            2 -> onDisposeRemoveMenu(target as SnapshotStateMap<*, *>,
                    index,
                    state as UserActionsMenuState,
                    p1 as DisposableEffectScope)
            3 -> RecomposeScopeImpl.a(target as RecomposeScopeImpl,
                    index,
                    state as dp7,
                    p1 as Composition)
            4 -> ScrollNode.b(target as ScrollNode,
                    index,
                    state as Placeable,
                    p1 as Placeable.PlacementScope)
            5 -> splashAudioEffect(target as Context,
                    index,
                    state as f66,
                    p1 as DisposableEffectScope)
            // Unlike most branches, index is the first argument here.
            6 -> onItemPlaced(index,
                    target as dl8,
                    state as MutableIntState,
                    p1 as LayoutCoordinates)
            7 -> TextStyleProviderNodeKt.a(target as Ref.ObjectRef<*>,
                    index,
                    state as TextStyle,
                    p1 as TraversableNode)
            // This branch passes state before index, so both constructor field order and call
            // order matter here.
            8 -> carouselScrollSemantics(target as ScrollAxisRange,
                    state as (Float, Float) -> Boolean,
                    index,
                    p1 as SemanticsPropertyReceiver)
            else -> selectIndexOnFocusChange(index,
                    target as MutableState<*>,
                    state as MutableIntState,
                    p1 as FocusState)
        }
    }
}
