package rbak.dtv.foundation.android.screens.detail

import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * A product's page on a TV (1920 × 1080) from the program's start: its Play plays it and Back returns to the page; a
 * guest's "My list" opens the sign-in prompt, whose Sign in shows the device code; the user enters it on the
 * stand-in's activation page from another device, and the TV is signed in on the page it came from, whose Back
 * returns to the Search tab it was opened from.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvDetailStartTest {
    @Test
    fun playFromThePageAndSignInWithTheDeviceCode() {
        val start = AppStart(out = {})
        try {
            // The consent dialog's "Allow all", the onboarding's "Skip"; the search's browse list opens the film's page, whose Play has the focus.
            start.launch().run("wait:5;key:DPAD_CENTER;wait:3;key:DPAD_CENTER;wait:2;back;tap:Search;wait:3;tap:Ice and Gravel;wait:4")
            repeat(20) { if (start.texts().let { "Play" !in it || "My list" !in it }) start.run("wait:1") }
            assertTrue(start.texts().toString(), "Play" in start.texts() && "My list" in start.texts())
            start.run("key:DPAD_CENTER;wait:2")
            assertTrue(start.screen().any { "#Video Player" in it })
            // The first Back hides the player's controls, the second closes the player.
            start.run("back;back;wait:2")
            assertTrue(start.screen().toString(), start.screen().any { "#DetailScreen" in it } && "Ice and Gravel" in start.texts())

            // "My list", then the prompt's "Sign in" (right of "Go back").
            start.run("key:DPAD_RIGHT;key:DPAD_CENTER;wait:1")
            assertTrue(start.texts().toString(), "Sign in to continue." in start.texts())
            start.run("key:DPAD_RIGHT;key:DPAD_CENTER;wait:3")
            repeat(20) { if (!Regex("\\d{4}-\\d{4}").matches(start.texts().filter { it.length == 1 && (it[0].isDigit() || it[0] == '-') }.joinToString(""))) start.run("wait:1") }
            val code = start.texts().filter { it.length == 1 && (it[0].isDigit() || it[0] == '-') }.joinToString("")
            assertTrue(code, Regex("\\d{4}-\\d{4}").matches(code))

            // The user on another device enters the code on the activation page.
            val form = FormBody.Builder().add("user_code", code).add("username", "driver@rally.example").add("password", "gravel-2026").build()
            val page = OkHttpClient().newCall(Request.Builder().url(System.getProperty("start.standin.url") + "activate").post(form).build())
                .execute().use { it.code to it.body!!.string() }
            assertEquals(page.second, 200, page.first)
            // The TV's next poll signs it in: the code screen closes on the film's page.
            start.run("wait:8")
            repeat(20) { if (start.screen().any { "Refresh" in it }) start.run("wait:1") }
            val screen = start.screen()
            assertTrue(screen.toString(), screen.any { "#DetailScreen" in it } && screen.none { "Refresh" in it } && "Ice and Gravel" in start.texts())
            // Back from the page: the screens reloaded for the signed-in user on the tab that was chosen, Search.
            start.run("back;wait:2")
            assertTrue(start.screen().toString(), start.screen().any { "#SearchScreen" in it })
        } finally {
            start.finish()
        }
    }
}
