package rbak.dtv.foundation.android.screens.account

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The cookie settings from the program's start: the Account page's "Data privacy" opens the consent preference
 * center; its partner list is titled with the list's and its part's labels, and Back on the preference center
 * closes it.
 */
@RunWith(StartRunner::class)
class CookieSettingsStartTest {
    @Test
    fun preferenceCenterShowsThePartnerListAndBackClosesIt() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;tap:Allow all;wait:2;tap:Close;tap:Account;wait:3;tap:Data privacy;wait:2")
            assertTrue(start.texts().toString(), "Privacy preferences" in start.texts())
            start.run("tap:List of partners;wait:2")
            assertTrue(start.texts().toString(), "List of partners - IAB vendors" in start.texts())
            start.run("back;wait:1")
            assertTrue(start.texts().toString(), "Privacy preferences" in start.texts())
            start.run("back;wait:1")
            assertFalse(start.texts().toString(), "Privacy preferences" in start.texts())
        } finally {
            start.finish()
        }
    }
}
