/*
 * Function object that forwards its single argument, cast to the type each callee expects,
 * together with the stored target and Int argument, to one of seven callees picked by tag. A tag
 * and target that do not match throw ClassCastException at the cast.
 */
package unnamed

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.foundation.lazy.layout.NestedPrefetchScope
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.focus.FocusOwnerImpl
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusTargetNode
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.unit.IntSize
import kotlin.jvm.internal.Ref
import rbak.dtv.foundation.android.rows.ScheduleRailViewKt
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandKt
import rbak.dtv.foundation.android.screens.epg.common.v2.EpgHeaderBandState

class TaggedInvoker(
    @JvmField val target: Any,
    @JvmField val argument: Int,
    @JvmField val tag: Byte
) : Function1<Any?, Any?> {

    /**
     * Builds the tag 6 form, which passes argument before target, unlike tags 0 to 5.
     */
    constructor(argument: Int, target: Collection<*>) : this(target, argument, 6)

    override fun invoke(p1: Any?): Any? {
        // Any tag outside 0 to 5 takes the last branch.
        return when (tag.toInt()) {
            0 -> AndroidComposeView.l(target as Ref.BooleanRef, argument, p1 as FocusTargetNode)
            1 -> EpgHeaderBandKt.bandMeasured(target as EpgHeaderBandState, argument, p1 as IntSize)
            2 -> FocusOwnerImpl.f(
                target as Ref.ObjectRef<*>,
                argument,
                p1 as FocusTargetNode
            )

            // Tags 3 and 4 differ only in handing the prefetch scope to grid state or to list
            // state.
            3 -> LazyGridState.b(target as LazyGridState, argument, p1 as NestedPrefetchScope)
            4 -> LazyListState.d(target as LazyListState, argument, p1 as NestedPrefetchScope)
            5 -> ScheduleRailViewKt.invokeFocusCallback(
                target as Function1<Any?, Any?>,
                argument,
                p1 as FocusRequester
            )

            else -> SnapshotStateList.c(argument, target as Collection<*>, p1 as List<*>)
        }
    }

}
