package rbak.tvplatform

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.dtv.foundation.android.amazon.alexa.vsk.model.ExternalIds
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * Alexa's SearchAndPlay directive on a TV: the match's content id (rrn:content:TYPE:ID) becomes the app's player link,
 * which plays it.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class VoiceSearchAndPlayStartTest {
    @Test
    fun searchAndPlayPlaysTheFirstMatch() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2")
            // The partner id's key, as the program's ExternalIds reads it.
            val partnerKey = ExternalIds.serializer().descriptor.getElementName(1)
            start.run("""voice:SearchAndPlay {"entities":[{"externalIds":{"ENTITY_ID":"1","$partnerKey":"rrn:content:videos:clip-highlights-japan"}}]};wait:6""")
            repeat(20) { if (start.screen().none { "#Video Player" in it }) start.run("wait:1") }
            assertTrue(start.screen().toString(), start.screen().any { "#Video Player" in it })
            assertTrue(start.texts().toString(), "Latest videos" !in start.texts())
        } finally {
            start.finish()
        }
    }
}
