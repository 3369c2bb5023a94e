package rbak.dtv.foundation.android.screens.detail

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A show's page from the program's start: the home feed's card of the API stand-in's show "Stage Notes" opens its detail
 * page, which lists the show's seasons (from the product's season collections) and their episodes.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A tall phone: the home feed's "Shows" rail lies far below the carousel.
@Config(qualifiers = "w360dp-h3600dp")
class ShowSeasonsStartTest {
    @Test
    fun showCardOpensItsPageWithItsSeasonsAndEpisodes() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:10;deny;tap:Allow all;wait:2;tap:Close;wait:5;tap:Stage Notes;wait:5")
            repeat(20) { if (start.texts().let { "Season 1" !in it || "Stage Notes: Sweden" !in it || "Stage Notes: Portugal" !in it }) start.run("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), "Season 1" in texts)
            assertTrue(texts.toString(), "Stage Notes: Sweden" in texts && "Stage Notes: Portugal" in texts)
        } finally {
            start.finish()
        }
    }
}
