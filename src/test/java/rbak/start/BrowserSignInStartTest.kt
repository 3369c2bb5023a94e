package rbak.start

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Signing in on the phone through the browser: the predictor card's "Sign in" opens the stand-in's sign-in page in
 * the device's browser; a wrong password keeps the user there with the page's message, the right one sends the
 * browser back to the app's own link, which hands the sign-in to the program, and the card then opens the game.
 */
@RunWith(StartRunner::class)
class BrowserSignInStartTest {
    @Test
    fun aUserSignsInThroughTheBrowser() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Interactive;wait:3;tap:Predictor;tap:Sign in;wait:2")
            assertTrue(start.screen().toString(), start.screen().any { it.startsWith("[window browser:") })

            start.run("tap:username;type:driver@rally.example;tap:password;type:wrong;tap:Sign in")
            assertTrue(start.texts().toString(), "Wrong email or password." in start.texts())

            start.run("tap:username;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in;wait:5")
            assertFalse(start.screen().toString(), start.screen().any { it.startsWith("[window browser:") })
            start.run("tap:Interactive;wait:3;tap:Predictor;wait:5")
            assertFalse(start.texts().toString(), "Sign in to continue" in start.texts())
        } finally {
            start.finish()
        }
    }
}
