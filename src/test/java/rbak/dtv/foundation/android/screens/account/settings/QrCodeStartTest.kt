package rbak.dtv.foundation.android.screens.account.settings

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A link of the Account page on a TV, from the program's start: the page opens as a QR code screen titled with the
 * link's name, showing the address it encodes.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class QrCodeStartTest {
    @Test
    fun aTvAccountLinkShowsItsTitleAndAddress() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all", the onboarding's "Skip", then Back opens the navigation menu, whose row
            // above Home is Account.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1;key:DPAD_UP;key:DPAD_CENTER;wait:3")
            start.run("tap:Terms of use;wait:3")
            val texts = start.texts()
            assertTrue(texts.toString(), texts.first() == "Terms of use" && texts.any { it.endsWith("/pages/terms") })
        } finally {
            start.finish()
        }
    }
}
