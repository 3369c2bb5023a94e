/*
 * Remembers the last offline flag across calls and asks for a reload only on an offline-to-online
 * change while the view shows an error.
 */
package rbak.dtv.foundation.android.screens.main

import rbak.dtv.foundation.android.base.ViewState

class OfflineRecoveryTracker {
    private var wasOffline = false

    fun shouldReload(isOffline: Boolean, viewState: ViewState): Boolean {
        val wasRecovered = wasOffline && !isOffline
        wasOffline = isOffline
        return wasRecovered && viewState is ViewState.Error
    }
}
