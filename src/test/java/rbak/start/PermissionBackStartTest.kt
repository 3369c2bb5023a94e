package rbak.start

import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith

/**
 * Back while the system's notification permission dialog shows answers it, as denied: the dialog closes and the program,
 * which did not get the Back, shows its consent banner. (A class of its own: the program asks once per test class.)
 */
@RunWith(StartRunner::class)
class PermissionBackStartTest {
    @Test
    fun backAnswersTheDialogAsDenied() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:3")
            repeat(20) { if (start.screen().none { it.startsWith("[window permission request") }) start.run("wait:1") }
            start.run("back")
            assertFalse(start.screen().toString(), start.screen().any { it.startsWith("[window permission request") })
            start.run("tap:Allow all")
        } finally {
            start.finish()
        }
    }
}
