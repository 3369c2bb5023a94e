package rbak.tvplatform

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Alexa's keystroke directive on a TV: the handler injects the key, and the device's input service hands it to the
 * focused window as the remote's key: DOWN moves the focus from the carousel into the first rail, SELECT plays the
 * focused card. A keystroke the app doesn't know is answered and moves nothing.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class VoiceKeystrokeStartTest {
    @Test
    fun keystrokesMoveTheFocusAndSelectAsTheRemoteDoes() {
        val start = AppStart(out = {})
        val agent = VoiceAgent(ApplicationProvider.getApplicationContext(), log = {})
        try {
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2")
            repeat(20) { if (start.screen().none { "#FeaturedCarousel" in it }) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#FeaturedCarousel" in it })
            agent.send("""SendKeystroke {"keystroke":"DOWNN"}""")
            repeat(20) { if (agent.answers.isEmpty()) start.run("wait:1") }
            assertEquals(listOf("SendKeystroke" to true), agent.answers)
            start.run("""voice:SendKeystroke {"keystroke":"DOWN"};wait:1""")
            repeat(20) { if (start.screen().any { "#FeaturedCarousel" in it }) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().none { "#FeaturedCarousel" in it })
            start.run("""voice:SendKeystroke {"keystroke":"SELECT"};wait:3""")
            repeat(20) { if (start.screen().none { "#Video Player" in it }) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it })
            assertTrue(start.texts().toString(), start.texts().any { "Onboard: Finland Flat Out" in it })
        } finally {
            start.finish()
        }
    }
}
