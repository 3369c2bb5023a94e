/*
 * Defines one shared singleton semantics block, so every row passes the same instance wherever a
 * semantics lambda is expected.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.hideFromAccessibility

/** Hides the schedule row from accessibility services. */
internal object HideRowFromAccessibility : (SemanticsPropertyReceiver) -> Unit {
    override operator fun invoke(receiver: SemanticsPropertyReceiver) {
        // Only adds the hidden-from-accessibility property and sets no other semantics.
        receiver.hideFromAccessibility()
    }
}
