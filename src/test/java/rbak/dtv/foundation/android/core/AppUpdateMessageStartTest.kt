package rbak.dtv.foundation.android.core

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * An app-update message from the program's start (the stand-in serves configuration-update.json): its texts come from
 * the rule's keys, its Update opens the store, and the message stays.
 */
@RunWith(StartRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class AppUpdateMessageStartTest {
    @Test
    fun theUpdateMessageOpensTheStoreAndStays() {
        System.setProperty("standin.configuration", "configuration-update.json")
        val printed = mutableListOf<String>()
        val start = AppStart(out = { printed += it })
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;wait:1")
            repeat(20) { if (TITLE !in start.texts()) start.run("wait:1") }
            assertTrue(start.texts().toString(), TITLE in start.texts() && "Update the app to keep watching every stage." in start.texts())
            // The device has no store app: the store's link goes out of the program, and the message stays.
            start.run("tap:Update in Google Play;wait:2")
            assertTrue(printed.toString(), printed.any { "opened outside itself" in it && "market://details" in it })
            start.run("back;wait:1")
            assertTrue(start.texts().toString(), TITLE in start.texts())
        } finally {
            System.clearProperty("standin.configuration")
            start.finish()
        }
    }

    private companion object {
        const val TITLE = "A new version of Rally TV is ready"
    }
}
