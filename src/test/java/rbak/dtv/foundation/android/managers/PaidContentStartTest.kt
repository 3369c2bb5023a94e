package rbak.dtv.foundation.android.managers

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The purchase check from the program's start: the data set's "The Co-Driver's Notebook" needs the paid entitlement
 * "premium", which the account does not hold. A guest's tap asks to sign in for a subscription; the signed-in
 * account is refused with the program's notice that the content needs a subscription.
 */
@RunWith(StartRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: a focused search field draws its cursor handle's bitmap
class PaidContentStartTest {
    @Test
    fun guestIsAskedToSignInAndTheAccountIsRefused() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;type:notebook;key:ENTER;wait:3;tap:$ITEM;wait:1")
            assertTrue(start.texts().toString(), "Subscription required" in start.texts() && "Sign in to continue" in start.texts())
            // The prompt's "Sign in" opens the sign-in page in the browser; the search keeps its results.
            start.run("tap:Sign in;wait:3;tap:username;type:driver@rally.example;tap:password;type:gravel-2026;tap:Sign in;wait:5")
            start.run("tap:Search;wait:2;tap:$ITEM;wait:1")
            assertTrue(start.texts().toString(), DENIAL in start.texts() && "Subscription required" !in start.texts())
            start.run("tap:OK;wait:1")
            assertTrue(start.texts().toString(), DENIAL !in start.texts())
        } finally {
            start.finish()
        }
    }

    private companion object {
        const val ITEM = "The Co-Driver's Notebook"
        const val DENIAL = "This content needs a subscription."
    }
}
