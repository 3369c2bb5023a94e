package rbak.tvplatform

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The main screen on an XR headset: it starts in full space with the XR layout, whose tabs and search field are in
 * the XR navigation bar; the bar's "Home space" makes the app a flat panel with its usual navigation, and "Full space" brings the XR
 * layout back.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w1280dp-h800dp-land-vrheadset-mdpi")
class XrStartTest {
    @Test
    fun theXrLayoutShowsInFullSpaceAndTheToggleSwitchesSpaces() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;tap:Allow all;wait:2;tap:Close;wait:2")
            var screen = start.screen()
            assertTrue(screen.toString(), screen.any { "#XrNavBar" in it })
            assertTrue(screen.toString(), "TV Guide" in start.texts())
            // The search screen's field is in the XR navigation bar.
            start.run("tap:Search;wait:2;type:night;wait:3")
            repeat(20) { if (start.texts().let { "Night Stage" !in it || "Rally One" in it }) start.run("wait:1") }
            screen = start.screen()
            assertTrue(screen.toString(), screen.any { "[field \"night\"]" in it })
            assertTrue(screen.toString(), "Night Stage" in start.texts() && "Rally One" !in start.texts())
            start.run("tap:Home space;wait:2")
            screen = start.screen()
            assertFalse(screen.toString(), screen.any { "#XrNavBar" in it })
            start.run("tap:Full space;wait:2")
            assertTrue(start.screen().any { "#XrNavBar" in it })
        } finally {
            start.finish()
        }
    }
}
