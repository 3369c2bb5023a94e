package rbak.dtv.foundation.android.screens.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The search job from the program's start: a browse card that is a tab's product opens that tab; the Search tab's
 * view model sends the submitted query to the API stand-in's search endpoint and the search screen shows the rail it
 * answers with, page after page as the list is scrolled.
 */
@RunWith(StartRunner::class)
class SearchStartTest {
    @Test
    fun submittedQueryShowsTheStandInResultsRail() {
        val start = AppStart(out = {})
        try {
            // The configuration's onboarding modal is closed first.
            // The browse list's "The TV guide" is the TV Guide tab's product: it opens that tab.
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:The TV guide;wait:3")
            assertTrue(start.screen().toString(), start.screen().any { "#epg" in it })
            start.run("tap:Search;wait:2;type:night stage;key:ENTER;wait:3")
            repeat(20) { if ("Night Stage" !in start.texts()) start.run("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Results for \"night stage\"") })
            assertTrue(texts.toString(), "Night Stage" in texts)
            // "rally" finds 23, six a page: scrolling loads the pages past the first, to the last result.
            start.run("tap:Cancel;type:rally;key:ENTER;wait:3")
            repeat(10) { if ("Rally Classics" !in start.texts()) start.run("swipe:up;wait:2") }
            assertTrue(start.texts().toString(), "Rally Classics" in start.texts())
        } finally {
            start.finish()
        }
    }
}
