package rbak.start

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith

/** A swipe on the home feed's featured carousel shows its next page; an upcoming event says when it starts. */
@RunWith(StartRunner::class)
class CarouselSwipeStartTest {
    @Test
    fun aSwipeShowsTheCarouselsNextPage() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close")
            repeat(20) { if ("Rally Kenya 2026" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Rally Kenya 2026" in start.texts())
            // the upcoming event's message reads as a date, not as the raw ISO time
            assertTrue(start.texts().toString(), start.texts().any { Regex("Starts \\d+ \\w{3} \\d{4}, \\d\\d:\\d\\d UTC").matches(it) })
            start.run("swipe:left:Rally Kenya 2026;wait:2")
            assertFalse(start.texts().toString(), "Rally Kenya 2026" in start.texts())
        } finally {
            start.finish()
        }
    }
}
