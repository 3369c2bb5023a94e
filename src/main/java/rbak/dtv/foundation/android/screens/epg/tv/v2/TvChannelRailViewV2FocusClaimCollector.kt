package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.flow.first

import rbak.dtv.foundation.android.interfaces.AppStateInterface

/**
 * Waits for the focused program card to be composed before claiming focus.
 */
internal suspend fun focusClaimWhenComposed(
    lazyListRowState: LazyListState,
    focusToClaim: FocusRequester?,
    appState: AppStateInterface,
    activeProgramIndex: Int
) {

    // Wait until our target composed.
    snapshotFlow { isTargetComposed(lazyListRowState, activeProgramIndex) }.first { it }
    // This is reached only once the card is visible. `snapshotFlow` re-checks on every layout
    // change, and cancelling the caller ends the wait.
    claimFocus(focusToClaim, appState)
}
