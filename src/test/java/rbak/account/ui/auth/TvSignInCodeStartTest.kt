package rbak.account.ui.auth

import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner
import stubs.server.ApiStandIn

/**
 * The TV's device-code screen from the program's start: its Refresh asks the sign-in service for a new code, which
 * replaces the one shown; when the service can't be reached, the screen shows its error prompt, whose Close leaves for
 * the page that opened it. The sign-in service is this test's own stand-in, which it stops.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvSignInCodeStartTest {
    @Test
    fun refreshShowsANewCodeAndAnErrorShowsThePrompt() {
        val service = ApiStandIn.start(0).useAsProxy()
        val start = AppStart(out = {})
        try {
            // The film's page from the search's browse list, its "My list", then the sign-in prompt's "Sign in".
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;tap:Search;wait:3;tap:Ice and Gravel;wait:4")
            start.run("key:DPAD_RIGHT;key:DPAD_CENTER;wait:1;key:DPAD_RIGHT;key:DPAD_CENTER;wait:3")
            repeat(20) { if (!Regex("\\d{4}-\\d{4}").matches(code(start))) start.run("wait:1") }
            val first = code(start)
            start.run("tap:Refresh;wait:3")
            repeat(20) { if (code(start).let { it == first || !Regex("\\d{4}-\\d{4}").matches(it) }) start.run("wait:1") }
            val second = code(start)
            assertTrue(second, Regex("\\d{4}-\\d{4}").matches(second))
            assertNotEquals(first, second)
            service.stop()
            start.run("tap:Refresh;wait:3")
            repeat(20) { if ("Something went wrong" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Something went wrong" in start.texts())
            start.run("tap:Close;wait:2")
            assertTrue(start.screen().toString(), "Something went wrong" !in start.texts() && start.screen().any { "#DetailScreen" in it })
        } finally {
            start.finish()
            runCatching { service.stop() }
        }
    }

    private fun code(start: AppStart) = start.texts().filter { it.length == 1 && (it[0].isDigit() || it[0] == '-') }.joinToString("")
}
