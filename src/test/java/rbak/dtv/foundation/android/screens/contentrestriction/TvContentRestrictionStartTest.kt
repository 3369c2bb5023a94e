package rbak.dtv.foundation.android.screens.contentrestriction

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.account.ui.settings.ManageAccountStartTest
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The content restriction on a TV from the program's start, opened as the manage-account screen's row opens it
 * ([ManageAccountStartTest] on a phone; a class of its own: one start per test class). While no restriction is stored
 * the gate opens its settings: turned on, the age rating's "Manage" opens the age rating list and "Change passcode" the
 * passcode.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvContentRestrictionStartTest {
    @Test
    fun manageOpensTheAgeRatingAndChangePasscodeThePasscode() {
        val start = AppStart()
        try {
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2")
            start.activity!!.runOnUiThread { ManageAccountStartTest.navController(start.activity!!).navigate(ContentRestriction) }
            start.run("wait:3;tap:Turn on;wait:1;tap:Manage;wait:2")
            val ageDefine = "Choose the highest age rating that may be watched without the passcode."
            assertTrue(start.texts().toString(), ageDefine in start.texts())
            start.run("back;wait:2;tap:Change passcode;wait:2")
            assertTrue(start.texts().toString(), ageDefine !in start.texts() && "Set a content restriction passcode" in start.texts())
        } finally {
            start.finish()
        }
    }
}
