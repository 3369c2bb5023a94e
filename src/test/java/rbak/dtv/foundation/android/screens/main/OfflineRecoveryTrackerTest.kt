/*
 * Feeds one OfflineRecoveryTracker a sequence of calls, so each answer depends on the offline flag
 * passed in the call before it.
 */
package rbak.dtv.foundation.android.screens.main

import org.junit.Assert.assertEquals
import org.junit.Test
import rbak.dtv.foundation.android.base.ViewState

/** The main view reloads its screens once, when the connection comes back while an error shows. */
class OfflineRecoveryTrackerTest {

    @Test
    fun reloadsOnlyOnTheOfflineToOnlineStepOfAnErrorScreen() {
        val tracker = OfflineRecoveryTracker()
        val error = ViewState.Error()
        // Traced: online with an error gives false; offline gives false; the first online call
        // after offline with an error showing gives true; staying online gives false; going
        // offline then back online while Loaded gives false, since no error shows.
        val results = listOf(
            tracker.shouldReload(isOffline = false, viewState = error),
            tracker.shouldReload(isOffline = true, viewState = error),
            tracker.shouldReload(isOffline = false, viewState = error),
            tracker.shouldReload(isOffline = false, viewState = error),
            tracker.shouldReload(isOffline = true, viewState = ViewState.Loaded),
            tracker.shouldReload(isOffline = false, viewState = ViewState.Loaded),
        )
        // Only the third step, the offline-to-online step during an error, asks for a reload.
        assertEquals(listOf(false, false, true, false, false, false), results)
    }
}
