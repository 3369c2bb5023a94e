package rbak.dtv.foundation.android.screens.account.settings

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The developer settings from the program's start (its debug build): the Account page's "Development Settings"
 * row opens them, and their rows open what they lead to (here the analytics logs).
 */
@RunWith(StartRunner::class)
// The analytics logs draw their icons (vector images).
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall phone: the Account page's last rows lie below a phone's screen edge.
@Config(qualifiers = "w360dp-h1600dp")
class DevSettingsStartTest {
    @Test
    fun accountPageOpensTheDeveloperSettings() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;tap:Allow all;wait:2;tap:Close;tap:Account;wait:3;tap:Development Settings;wait:3")
            assertTrue(start.texts().toString(), "DEVELOPMENT SETTINGS" in start.texts() && "Analytics logs" in start.texts())
            start.run("tap:Analytics logs;wait:2")
            assertFalse(start.texts().toString(), "DEVELOPMENT SETTINGS" in start.texts())
        } finally {
            start.finish()
        }
    }
}
