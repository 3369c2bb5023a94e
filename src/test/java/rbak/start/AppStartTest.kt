package rbak.start

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The program's start (issue 9): the manifest's Application builds the DI component, the launcher
 * activity shows the first screen, and the home feed shows the rails of the API stand-in's home page.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStartTest {
    @Test
    fun launcherShowsTheHomeFeed() {
        val start = AppStart().launch()
        try {
            start.run("wait:10")
            assertTrue(start.texts().toString(), "Latest videos" in start.texts())
        } finally {
            start.finish()
        }
    }
}
