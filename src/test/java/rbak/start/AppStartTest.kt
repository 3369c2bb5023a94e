package rbak.start

import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start: the manifest's Application builds the DI component, the launcher
 * activity shows the first screen, and the home feed shows the rails of the API stand-in's home page:
 * a rail's cards, and the featured carousel, whose item opens its product's page. A step that fails ends
 * the start, and its reason ends the transcript.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall phone: the carousel takes three quarters of the screen's height, the first rail's cards are below it.
@Config(qualifiers = "w360dp-h1600dp")
class AppStartTest {
    @Test
    fun launcherShowsTheHomeFeed() {
        val start = AppStart().launch()
        try {
            start.run("wait:10;deny;tap:Allow all;wait:2;tap:Close;wait:3")
            repeat(20) { if ("Onboard: Finland Flat Out" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Latest videos" in start.texts())
            assertTrue(start.texts().toString(), "Onboard: Finland Flat Out" in start.texts())
            start.run("tap:Details;wait:5")
            repeat(20) { if (start.texts().let { "Share" !in it || "Latest videos" in it }) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Rally Kenya 2026" in start.texts() && "Share" in start.texts())
            assertFalse(start.texts().toString(), "Latest videos" in start.texts())
        } finally {
            start.finish()
        }
    }

    @Test
    fun aFailedStepEndsTheTranscriptWithItsReason() {
        // What the start says, as start.txt holds it (other starts beside this one write the same folder). No launch: the
        // program asks for the notification permission once per test class (its data store outlives a test).
        val transcript = mutableListOf<String>()
        val start = AppStart(out = { transcript += it })
        try {
            assertThrows(IllegalStateException::class.java) { start.run("wait:1;tpa:Allow all;wait:1") }
        } finally {
            start.finish()
        }
        assertTrue(transcript.last(), transcript.last().startsWith("[start] the step \"tpa:Allow all\" failed: unknown step"))
    }
}
