package rbak.dtv.foundation.android.screens.account

import com.lansano.otpublishers.headless.Public.OTPublishersHeadlessSDK
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The cookie settings from the program's start: the Account page's "Data privacy" opens the consent preference
 * center; its partner list is titled with the list's and its part's labels and lists the partners of the consent
 * SDK's data, a partner opens its details with its purposes, the consent set there is kept, and Back on the
 * preference center closes it (a tall phone shows the details whole).
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class CookieSettingsStartTest {
    @Test
    fun preferenceCenterShowsThePartnerListAndBackClosesIt() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Account;wait:3;tap:Data privacy;wait:2")
            assertTrue(start.texts().toString(), "Privacy preferences" in start.texts())
            start.run("tap:List of partners;wait:2")
            assertTrue(start.texts().toString(), "List of partners - IAB vendors" in start.texts())
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Checkpoint Analytics", "Hairpin Media")))
            start.run("tap:Hairpin Media;wait:1")
            assertTrue(start.texts().toString(), "Measure advertising performance" in start.texts())
            start.run("tap:Consent;back;wait:1;tap:List of partners;wait:2;tap:Hairpin Media;wait:1")
            // "Allow all" gave every partner consent; the partner's own switch withdrew it, and that is kept.
            assertEquals(0, OTPublishersHeadlessSDK(RuntimeEnvironment.getApplication()).getVendorDetails("iab", "102")!!.getInt("consent"))
            assertTrue(start.screen().toString(), start.screen().any { "\"Consent\" (not checked)" in it })
            start.run("back;wait:1")
            assertTrue(start.texts().toString(), "Privacy preferences" in start.texts())
            start.run("back;wait:1")
            assertFalse(start.texts().toString(), "Privacy preferences" in start.texts())
        } finally {
            start.finish()
        }
    }
}
