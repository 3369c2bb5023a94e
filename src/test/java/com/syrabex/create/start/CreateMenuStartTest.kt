package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.views.SearchActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * The More panel: it lists the menu entries whose ids the program routes (a guest sees no Profiles or Sign out; there is
 * no "Sign in", which Subscriptions asks a guest for), and an entry opens its screen.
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
            start.step("tap:Search")
            assertEquals(SearchActivity::class.java, start.activity?.javaClass)
        } finally {
            start.end()
        }
    }
}
