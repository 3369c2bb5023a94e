package rbak.dtv.foundation.android.screens.interactive

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The Interactive tab on a TV from the program's start: it shows the Onboards QR code screen, whose focused button
 * says what it does.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvOnboardsStartTest {
    @Test
    fun theQrCodeScreenButtonHasItsLabel() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's focused "Allow all", the onboarding's "Skip", then Back opens the navigation menu; Interactive is its fifth row.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_DOWN;key:DPAD_CENTER;wait:3")
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Scan the code") })
            assertTrue(texts.toString(), "Go back" in texts)
        } finally {
            start.finish()
        }
    }
}
