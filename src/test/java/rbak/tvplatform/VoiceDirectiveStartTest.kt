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
 * Alexa voice control on a TV: the voice agent's directives reach the app's directive receiver, the processor hands
 * each to its handler and answers the agent. A search directive's query reaches the search screen; a directive no
 * handler knows is answered "not handled".
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class VoiceDirectiveStartTest {
    @Test
    fun aVoiceSearchReachesTheSearchScreenAndAnUnknownDirectiveIsNotHandled() {
        val start = AppStart(out = {})
        val agent = VoiceAgent(ApplicationProvider.getApplicationContext(), log = {})
        try {
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2")
            agent.send("""SearchAndDisplayResults {"searchText":{"transcribed":"gravel"}}""")
            agent.send("MakeTea")
            start.run("wait:3")
            repeat(20) { if (agent.answers.size < 2) start.run("wait:1") }
            assertEquals(listOf("SearchAndDisplayResults" to true, "MakeTea" to false), agent.answers.sortedBy { !it.second })
            // The search directive opens the search screen (the app's search link) over the feed, its query in the
            // search field, on a busy machine after some more seconds.
            var texts = start.texts()
            repeat(20) { if ("gravel" !in texts) texts = start.run("wait:1").texts() }
            assertTrue(texts.toString(), "Search" in texts && "Latest videos" !in texts && "gravel" in texts)
        } finally {
            start.finish()
        }
    }
}
