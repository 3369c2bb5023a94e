package rbak.dtv.foundation.android.screens.main.tv

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The program's start on a TV (a 1920 × 1080 television): the home feed shows in the TV layout with the TV logo over
 * its carousel, and the remote's Back key opens the TV navigation menu with the tabs of the API stand-in, also on a
 * partner channel's page that the menu's section opens; Back on the open menu sends the app to the background, from
 * which its icon brings the page back in the same process.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvHomeStartTest {
    @Test
    fun tvHomeShowsTheFeedAndBackOpensTheNavigationMenu() {
        val lines = mutableListOf<String>()
        val start = AppStart(out = { lines += it })
        try {
            // The consent dialog's focused "Allow all", the onboarding modal's focused "Skip", then Back from the feed.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;wait:1")
            repeat(20) { if (start.screen().none { "#FeaturedCarousel" in it }) start.run("wait:1") }
            val screen = start.screen()
            assertTrue(screen.toString(), screen.any { "#FeaturedCarousel" in it })
            // The featured carousel's card is a `system` product: the carousel shows the TV logo.
            assertTrue(screen.toString(), screen.any { "(description: Rally TV)" in it })
            assertTrue(screen.toString(), screen.any { "#TvNavBarExpanded" in it })
            assertTrue(screen.toString(), "TV Guide" in start.texts())
            // The menu's first row is Account; "Gravel Channel", the section's second entry, comes after the six tabs.
            start.run("key:DPAD_DOWN;".repeat(7) + "key:DPAD_CENTER;wait:5")
            assertTrue(start.screen().toString(), start.screen().any { "\"Gravel Channel\" #TvNavBarSelectedTabText" in it } && "Shows" in start.texts())
            // Back before any other key (no card has the focus yet) opens the menu over the page; the app stays.
            start.run("back;wait:1")
            assertTrue(start.screen().toString(), start.screen().any { "#TvNavBarExpanded" in it } && "Shows" in start.texts())
            assertFalse(start.activity?.isFinishing ?: true)
            // Back on the open menu moves the task to the back: nothing of the app shows, and keys reach it no more, until
            // its icon opens it again.
            start.run("back;wait:2;key:DPAD_DOWN;key:DPAD_CENTER;wait:2")
            assertEquals(listOf("(no window: the program shows nothing)"), start.screen())
            start.run("launch;wait:2")
            assertTrue(start.screen().toString(), "Shows" in start.texts())
            assertEquals(lines.toString(), 1, lines.count { it.startsWith("[start] Application:") })
            assertEquals(lines.toString(), 2, lines.count { it.matches(Regex("== step \\d+: launch")) })
        } finally {
            start.finish()
        }
    }
}
