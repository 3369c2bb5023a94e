package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.HomeActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Favourites: signed in, a series' page offers the heart; it adds the series to the favourites, and again removes it.
 * Added once more, the series is listed on the More menu's Favourites screen, also once the screen has taken the
 * stand-in's list, and the screen's edit mode removes it and leaves the list empty (a notice says so; OK closes it).
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the heart gets its real size
class CreateFavouritesStartTest {
    @Test
    fun theHeartAddsTheSeriesToFavouritesAndTheFavouritesScreenListsAndRemovesIt() {
        val start = startOnHome().signIn()
        try {
            // The search's result opens the series' page (the stand-in's recently watched rail, kept from an earlier test
            // in this JVM, may stand first on Home).
            start.run("tap:Search;type:Gravel;wait:3;tap:Gravel Stories")
            start.waitFor("Portugal")
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("tap:favorite_icon")
            val added = start.waitFor("Added to your favourites")
            assertTrue(added.toString(), added.contains("Added to your favourites"))
            start.run("tap:favorite_icon")
            val removed = start.waitFor("Removed from your favourites")
            assertTrue(removed.toString(), removed.contains("Removed from your favourites"))
            start.run("tap:favorite_icon")
            start.waitFor("Added to your favourites")

            repeat(3) { if (start.activity !is HomeActivity) start.step("back") }
            start.backOnHome()
            start.openMore().run("tap:Favourites")
            val listed = start.waitFor("Gravel Stories")
            assertTrue(listed.toString(), listed.contains("Gravel Stories"))
            // The screen shows the local list, then (15 s later) replaces it with the stand-in's; opened again, it
            // lists what the stand-in keeps.
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.run("wait:16;back").backOnHome()
            start.openMore().run("tap:Favourites")
            val kept = start.waitFor("Gravel Stories")
            assertTrue(kept.toString(), kept.contains("Gravel Stories"))
            while (start.texts().contains("OK")) start.step("tap:OK")
            // The toolbar's edit icon shows each card's remove control.
            start.run("tap:toolbar_edit;tap:Remove")
            val emptied = start.waitFor("No favourites")
            assertTrue(emptied.toString(), emptied.contains("No favourites"))
            assertFalse(emptied.toString(), emptied.contains("Gravel Stories"))
            // The notice's "OK" closes it on the emptied screen.
            repeat(3) { if (start.texts().contains("OK")) start.step("tap:OK") }
            assertFalse(start.texts().toString(), start.texts().contains("No favourites"))
        } finally {
            start.end()
        }
    }
}
