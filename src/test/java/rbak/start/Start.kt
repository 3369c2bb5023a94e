package rbak.start

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README "Start"): boots the program under Robolectric, launches its launcher activity, takes
 * the user's steps from -Dsteps (see [AppStart]) and prints the screen and saves a screenshot after each.
 *
 *     mvn -B verify -Dtest=Start -Dsteps="wait:5;tap:Search;type:rally;back"
 *
 * Not part of the normal test run (its name matches no test pattern); -Dtest=Start picks it.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class Start {
    @Test
    fun start() {
        val start = AppStart()
        try {
            start.launch().run(System.getProperty("steps", "wait:5"))
        } finally {
            start.finish()
        }
    }
}
