package rbak.dtv.foundation.android.screens.detail

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A content link the catalogue does not know, from the program's start: its page finds no content, goes back and
 * hands the link to the device's browser app (the app of the browser category), which shows it over the program.
 */
@RunWith(StartRunner::class)
class UnknownLinkStartTest {
    @Test
    fun anUnknownContentLinkGoesToTheBrowserApp() {
        val link = "rallytv://event/no-such-event"
        System.setProperty("start.uri", link)
        val start = AppStart(out = {})
        try {
            // The link is followed once the consent banner is closed.
            start.launch().run("wait:5;deny;tap:Allow all")
            repeat(20) { if ("[window browser: $link]" !in start.screen()) start.run("wait:1") }
            assertTrue(start.screen().toString(), "[window browser: $link]" in start.screen())
            start.run("back")
            assertTrue(start.texts().toString(), "Latest videos" in start.texts())
        } finally {
            start.finish()
            System.clearProperty("start.uri")
        }
    }
}
