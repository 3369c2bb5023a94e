package rbak.dtv.foundation.android.screens.shared.favorites

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A guest's favourite from the program's start: "Add to my list" on a product's page opens the sign-in prompt over
 * the page (not the account page), and its "Go back" leaves the guest on the page.
 */
@RunWith(StartRunner::class)
class FavoriteSignInPromptStartTest {
    @Test
    fun guestsFavouriteOpensTheSignInPrompt() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:Night Stage;wait:4;tap:Add to my list;wait:1")
            val screen = start.screen()
            assertTrue(screen.toString(), screen.any { "Sign in to continue." in it } && screen.any { "#DetailScreen" in it })
            start.run("tap:Go back")
            assertTrue(start.screen().toString(), "Sign in to continue." !in start.texts() && start.screen().any { "#DetailScreen" in it })
        } finally {
            start.finish()
        }
    }
}
