package rbak.dtv.foundation.android.screens.interactive

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The Interactive tab on a TV, from the program's start: its "Go back" and the remote's Back leave the tab as Back
 * does on the other tabs (the navigation menu opens over it), not into an Account screen of its own.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvInteractiveBackStartTest {
    @Test
    fun goBackAndBackOpenTheMenu() {
        val start = AppStart(out = {})
        try {
            // Consent, onboarding, Back opens the menu from the feed; Interactive is its fourth tab below Home.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;" +
                "key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;wait:1;key:DPAD_CENTER;wait:3")
            assertTrue(start.screen().toString(), "Go back" in start.texts() && start.screen().any { "#TvNavBarCollapsed" in it })
            for (leave in listOf("key:DPAD_CENTER", "back")) {
                start.run("$leave;wait:1")
                val screen = start.screen()
                assertTrue(leave + screen, screen.any { "#TvNavBarExpanded" in it } && screen.none { "#AccountScreen" in it })
                assertTrue(leave + screen, "Go back" in start.texts())
                // Right closes the menu onto the tab again.
                start.run("key:DPAD_RIGHT;wait:2")
            }
        } finally {
            start.finish()
        }
    }
}
