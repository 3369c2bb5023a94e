package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEvent
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.type
import rbak.dtv.foundation.android.interfaces.AppStateInterface
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import unnamed.EntitlementState
import unnamed.NodeFactory

/**
 * Handles key-down events for a schedule card: Up/Down forward to the row callbacks,
 * Left/Right swap the selected action between PLAY and INFO on playable cards, Enter
 * activates the selected action, and Left opens the nav menu when no swap to PLAY is
 * possible
 */
internal class EpgScheduleCardKeyListener (
  private val onRowUp: NodeFactory,
  private val onRowDown: NodeFactory,
  private val playable: Boolean,
  private val appState: AppStateInterface,
  private val entitlementChecker: EntitlementCheckerInterface,
  private val onClickPlay: NodeFactory,
  private val onClickInfo: NodeFactory,
  private val selectedAction: MutableState<CardAction>,
  private val entitlementState: State<EntitlementState>,
): Function1<KeyEvent, Boolean?> {
  override fun invoke (keyEvent: KeyEvent): Boolean? {
    val e = keyEvent.nativeKeyEvent
    // Only key-down is handled; key-up returns false, so it is never consumed here.
    if (keyEvent.type != KeyEventType.KeyDown) return false

    // Starts as consumed and only the else branch clears it, so every listed key is consumed even
    // when nothing changes, such as Right with INFO already selected.
    var handled = true
    when (keyEvent.key) {
      Key.DirectionUp -> onRowUp()
      Key.DirectionDown -> onRowDown()
      Key.DirectionLeft -> {
        // A playable card with INFO selected moves the selection back to PLAY;
        // otherwise Left opens the nav menu
        if (playable && selectedAction.value == CardAction.INFO) {
          selectedAction.value = CardAction.PLAY
        } else {
          appState.setNavMenuState(NavMenuState.OpenedVisible)
        }
      }
      Key.DirectionRight -> {
        // A playable card with PLAY selected moves the selection to INFO;
        // the key is consumed either way
        if (playable && selectedAction.value == CardAction.PLAY) {
          selectedAction.value = CardAction.INFO
        }
      }
      Key.Enter, Key.NumPadEnter, Key.DirectionCenter -> {
        // Repeated presses are consumed without acting
        if (e.repeatCount > 0) return true
        when (selectedAction.value) {
          // PLAY goes through entitlementChecker with the current entitlementState and onClickPlay
          // as onEntitled, while INFO is called directly.
          CardAction.PLAY -> entitlementChecker.handleClick(entitlementState.value, onDefaultClick = onClickPlay)
          CardAction.INFO -> onClickInfo()
        }
      }
      else -> handled = false
    }
    return handled
  }
}
