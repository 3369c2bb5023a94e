/*
 * Saves a rail's row `LazyListState` in a snapshot map under the rail's id, replacing any state
 * saved before for that id.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import unnamed.Rail

internal fun storeRowState(
    rowStates: SnapshotStateMap<String, LazyListState>,
    rail: Rail,
    lazyListRowState: LazyListState,
) {
    rowStates[rail.id] = lazyListRowState
}
