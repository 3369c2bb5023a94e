package rbak.dtv.foundation.android.screens.interactive

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The Interactive tab on a TV from the program's start: it shows the Onboards QR code screen, whose focused button
 * says what it does, and which it leaves as the other tabs are left.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvOnboardsStartTest {
    @Test
    fun theQrCodeScreenButtonHasItsLabelAndLeavesTheTab() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's focused "Allow all", the onboarding's "Skip", then Back opens the navigation menu; Interactive is its fifth row.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_CENTER;wait:3")
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Scan the code") })
            assertTrue(texts.toString(), "Go back" in texts)
            // Its "Go back" and the remote's Back leave the tab as Back does on the other tabs: the navigation menu opens
            // over it (not an Account screen of its own); Right closes the menu onto the tab again.
            for (leave in listOf("key:DPAD_CENTER", "back")) {
                start.run("$leave;wait:1")
                val screen = start.screen()
                assertTrue(leave + screen, screen.any { "#TvNavBarExpanded" in it } && screen.none { "#AccountScreen" in it })
                assertTrue(leave + screen, "Go back" in start.texts())
                start.run("key:DPAD_RIGHT;wait:2")
            }
        } finally {
            start.finish()
        }
    }
}
