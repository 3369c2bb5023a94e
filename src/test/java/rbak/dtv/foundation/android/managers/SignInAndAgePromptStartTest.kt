package rbak.dtv.foundation.android.managers

import com.rendaro.rallytv.ApplicationManager
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.StartRunner
import unnamed.ApplicationComponentImpl

/**
 * The other prompts of the entitlement check from the program's start: the data set's "Recce Day" needs
 * `active-user`, so a guest's tap asks to sign in; "Power Stage Uncut" needs `authenticated-mature-content-access`,
 * so a guest's tap asks to sign in for the age check. With an age band chosen, the stand-in refuses (403) an item
 * rated above it, and the program says the content is restricted.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: a focused search field draws its cursor handle's bitmap
class SignInAndAgePromptStartTest {
    @Test
    fun guestIsAskedToSignInAndForTheAgeCheckAndRestrictedContentIsRefused() {
        val start = AppStart(out = {})
        start.launch()
        // The band the content restrictions screen saves (that screen is not reached by this brand); the store is the
        // JVM's, so the test lifts the restriction when it ends.
        val bands = ((RuntimeEnvironment.getApplication() as ApplicationManager).generatedComponent() as ApplicationComponentImpl).userStateManagerProvider.get()
        try {
            start.run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;type:recce;key:ENTER;wait:3;tap:Recce Day;wait:1")
            assertTrue(start.texts().toString(), "Sign in to continue" in start.texts() && AGE_CHECK !in start.texts())
            start.run("tap:Go back;wait:1;tap:Cancel;wait:1;type:uncut;key:ENTER;wait:3;tap:Power Stage Uncut;wait:1")
            assertTrue(start.texts().toString(), AGE_CHECK in start.texts())
            runBlocking { bands.ensureBandStored("6+") }
            start.run("tap:Go back;wait:1;tap:Cancel;wait:1;type:night;key:ENTER;wait:3;tap:More for Night Stage;tap:Go to details;wait:4")
            assertTrue(start.texts().toString(), RESTRICTED in start.texts())
        } finally {
            runBlocking { bands.storeBand(null) }
            start.finish()
        }
    }

    private companion object {
        const val AGE_CHECK = "Verify your age to watch this content."
        const val RESTRICTED = "This content is restricted by your content settings."
    }
}
