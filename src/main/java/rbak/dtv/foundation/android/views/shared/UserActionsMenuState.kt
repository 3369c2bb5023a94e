/*
 * Holds the open or closed state of a user-actions menu. A non-null source means the menu is open,
 * and it also records how it was opened. Opening is ignored when the menu is unavailable.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import rbak.dtv.foundation.android.models.enums.UserActionsSource

class UserActionsMenuState internal constructor(
    val isAvailable: Boolean,
    val showsEllipsis: Boolean,
    private val sourceState: MutableState<UserActionsSource?>,
) {
    val source: UserActionsSource?
        get() = sourceState.value

    /**
     * This is null when the menu is unavailable, so callers can skip installing a long-press
     * handler at all.
     */
    val onLongPress: (() -> Unit)? = if (isAvailable) {
        { open(UserActionsSource.LONG_PRESS) }
    } else {
        null
    }

    /**
     * Once set by a successful open, this stays true; dismiss does not reset it.
     */
    var hasOpened by mutableStateOf(false)
        private set

    fun dismiss() {
        // Clearing the source is what closes the menu.
        sourceState.value = null
    }

    fun open(source: UserActionsSource) {
        if (isAvailable) {
            sourceState.value = source
            hasOpened = true
        }
    }
}
