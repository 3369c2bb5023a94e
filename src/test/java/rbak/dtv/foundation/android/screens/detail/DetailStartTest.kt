package rbak.dtv.foundation.android.screens.detail

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The detail job from the program's start: a card (here one of the search screen's browse list) opens the detail page of its product, which
 * shows what the API stand-in's catalogue says of it.
 */
@RunWith(StartRunner::class)
class DetailStartTest {
    @Test
    fun cardOpensTheDetailPageOfItsProduct() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;tap:Allow all;tap:Search;wait:2;tap:Night Stage;wait:5")
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Night Stage") })
            assertTrue(texts.toString(), texts.any { it.contains("story of the night stage") || it.contains("Forty kilometres in the dark") })
        } finally {
            start.finish()
        }
    }
}
