package rbak.dtv.foundation.android.screens.account.settings

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The developer settings from the program's start (its debug build): the Account page's "Development Settings"
 * row opens them, and their rows open what they lead to (here the analytics logs).
 */
@RunWith(StartRunner::class)
class DevSettingsStartTest {
    @Test
    fun accountPageOpensTheDeveloperSettings() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;tap:Allow all;wait:2;tap:Close;tap:Account;wait:3;tap:Development Settings;wait:3")
            assertTrue(start.texts().toString(), "Environment" in start.texts())
            start.run("tap:Analytics logs;wait:2")
            assertFalse(start.texts().toString(), "Environment" in start.texts())
        } finally {
            start.finish()
        }
    }
}
