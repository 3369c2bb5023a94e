package rbak.dtv.foundation.android.navigation

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The phone top bar's Account button on the home feed (the rails' container) from the program's start: it opens the
 * account route over the main view.
 */
@RunWith(StartRunner::class)
class TopBarAccountStartTest {
    @Test
    fun homeFeedAccountButtonOpensTheAccountPage() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Account;wait:3")
            val screen = start.screen()
            assertTrue(screen.toString(), screen.any { it.trim() == "#AccountScreen" })
            // The account route over the main view (the Account tab would keep the navigation tabs on screen).
            assertTrue(screen.toString(), screen.none { it.trim() == "\"Home\"" })
        } finally {
            start.finish()
        }
    }
}
