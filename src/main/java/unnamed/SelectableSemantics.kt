/*
 * Semantics block for a selectable item: sets the selected state and adds click and long-click
 * actions. Each action runs its callback and always reports the event handled. The node is marked
 * disabled when not enabled.
 */
package unnamed

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.onLongClick
import androidx.compose.ui.semantics.selected

class SelectableSemantics(
    private val selected: Boolean,
    private val enabled: Boolean,
    private val onClick: () -> Unit,
    private val onLongClick: () -> Unit
) : Function1<SemanticsPropertyReceiver, Unit> {
    override fun invoke(semanticsPropertyReceiver: SemanticsPropertyReceiver) {
        val receiver: SemanticsPropertyReceiver = semanticsPropertyReceiver
        receiver.selected = selected
        receiver.onClick {
            onClick.invoke()
            true
        }
        receiver.onLongClick {
            onLongClick.invoke()
            true
        }
        // The actions stay attached when disabled; only the disabled flag is added.
        if (!enabled) {
            semanticsPropertyReceiver.disabled()
        }
    }
}
