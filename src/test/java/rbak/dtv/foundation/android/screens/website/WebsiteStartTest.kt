package rbak.dtv.foundation.android.screens.website

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The in-app web page from the program's start: a policy link on the Account page opens the page in the program's
 * web view, which loads it from the stand-in (its spinner goes once the page has finished), and Back returns.
 */
@RunWith(StartRunner::class)
class WebsiteStartTest {
    @Test
    fun aPolicyLinkShowsItsPageAndBackReturns() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Account;tap:Privacy policy;wait:2")
            assertTrue(start.screen().toString(), "Stand-in page." in start.texts())
            assertFalse(start.texts().toString(), "Terms of use" in start.texts())
            start.run("back")
            assertTrue(start.texts().toString(), "Terms of use" in start.texts())
        } finally {
            start.finish()
        }
    }
}
