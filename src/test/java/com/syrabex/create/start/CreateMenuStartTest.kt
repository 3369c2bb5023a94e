package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.views.SearchActivity
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart

/**
 * The More panel: it lists the menu entries whose ids the program routes (a guest sees no Profiles or Sign out; there is
 * no "Sign in", which Subscriptions asks a guest for), and an entry opens its screen; App settings' language relabels it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateMenuStartTest {
    @Test
    fun morePanelListsTheRoutedEntriesAndSearchOpensItsScreen() {
        val start = startOnHome()
        try {
            start.step("tap:More")
            val texts = start.texts()
            assertTrue(texts.toString(), texts.containsAll(listOf("Search", "My account", "Subscriptions", "Favourites", "Downloads", "App settings")))
            assertFalse(texts.toString(), texts.contains("Sign out"))
            // Home's card under the open panel shows to no user: a tap finds nothing to touch.
            val refused = assertThrows(IllegalStateException::class.java) { start.step("tap:ERC Highlights") }
            assertEquals("nothing on screen shows \"ERC Highlights\"", refused.message)
            start.step("tap:Search")
            assertEquals(SearchActivity::class.java, start.activity?.javaClass)
        } finally {
            start.end()
        }
    }

    /** App settings' language picker: the second language (the stand-in answers in it) relabels the panel and the screen. */
    @Test
    fun appSettingsLanguageChangesTheLabels() {
        val locale = Locale.getDefault()
        val start = startOnHome()
        try {
            start.run("tap:More;tap:App settings;wait:2").closeNotices()
            start.run("tap:language_spinner;tap:Deutsch;wait:3;back").backOnHome().openMore()
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Suche", "Mein Konto", "App-Einstellungen")))
            start.run("tap:App-Einstellungen;wait:2").closeNotices()
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("App-Sprache", "Deutsch")))
            // English again restores them.
            start.run("tap:language_spinner;tap:English;wait:3;back").backOnHome().openMore()
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Search", "My account", "App settings")))
        } finally {
            start.end()
            Locale.setDefault(locale)
        }
    }

    private fun AppStart.closeNotices() = apply { while (texts().contains("OK")) step("tap:OK") }
}
