package rbak.dtv.foundation.android.screens.account

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The consent job from the program's start: once the consent SDK is ready (the configuration's OneTrust
 * settings), the program opens the consent banner over the first screen, and the user's choice closes it.
 */
@RunWith(StartRunner::class)
class ConsentStartTest {
    @Test
    fun bannerOpensAtStartAndClosesOnTheUsersChoice() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5")
            repeat(20) { if ("Your privacy" !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Your privacy" in start.texts())
            start.run("deny;tap:Allow all")
            assertFalse(start.texts().toString(), "Your privacy" in start.texts())
        } finally {
            start.finish()
        }
    }
}
