/*
 * Runs toggleNavMenuPeriodically under runTest's virtual clock against preview app state and a
 * Compose mutable flag. The test checks that each flip of the flag is mirrored in
 * appState.navMenuState.
 */
package rbak.dtv.foundation.android.screens.main.tv

import androidx.compose.runtime.mutableStateOf
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Test
import rbak.dtv.foundation.android.base.previewAppState

/** The periodic nav menu toggle: the app state follows the flag it flips. */
class ToggleNavMenuPeriodicallyTest {
    @Test
    fun appStateReportsTheFlippedFlag() = runTest {
        val appState = previewAppState()
        val isNavMenuOpen = mutableStateOf(false)
        // Launched as a child job because the toggle keeps looping and would never return.
        val job = launch { toggleNavMenuPeriodically(appState, isNavMenuOpen) }

        // Just past 1000 ms of virtual time, the first flip has run; the next 1000 ms brings the
        // second.
        advanceTimeBy(1001)
        assertEquals(true, isNavMenuOpen.value)
        assertEquals(NavMenuState.OpenedVisible, appState.navMenuState)
        advanceTimeBy(1000)
        assertEquals(false, isNavMenuOpen.value)
        assertEquals(NavMenuState.ClosedVisible, appState.navMenuState)
        // Without the cancel the loop would go on, and runTest waits for its children before
        // finishing.
        job.cancel()
    }
}
