package rbak.dtv.foundation.android.screens.onboarding

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * What the configuration switches on, from the program's start: the onboarding modal shows once the consent banner is closed (first launch) and its
 * close ends it, and the Account page offers to rate the app.
 */
@RunWith(StartRunner::class)
// A tall phone: the Account page's last rows lie below a phone's screen edge.
@Config(qualifiers = "w360dp-h1600dp")
class ConfigSwitchesStartTest {
    @Test
    fun onboardingAndRateAppShowFromTheStart() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:3")
            repeat(20) { if ("Every round, live and on demand" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Every round, live and on demand" in start.texts())
            start.run("tap:Close;wait:1")
            assertFalse(start.texts().toString(), "Every round, live and on demand" in start.texts())
            start.run("tap:Account;wait:3")
            assertTrue(start.texts().toString(), "Rate the app" in start.texts())
        } finally {
            start.finish()
        }
    }
}
