package rbak.dtv.foundation.android.screens.search

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The phone top bar's Account button on the search screen (the search container) from the program's start: it opens
 * the account route over the main view, and the program goes on running.
 */
@RunWith(StartRunner::class)
class SearchAccountStartTest {
    @Test
    fun searchAccountButtonOpensTheAccountPage() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:Account;wait:3")
            val screen = start.screen()
            assertTrue(screen.toString(), screen.any { it.trim() == "#AccountScreen" })
            assertTrue(screen.toString(), screen.none { it.trim() == "\"Home\"" })
        } finally {
            start.finish()
        }
    }
}
