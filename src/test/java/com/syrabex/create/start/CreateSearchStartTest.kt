package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/**
 * Search: a query suggests the stand-in's matching items, and only those; one that matches nothing shows the "No results"
 * popup, which has the keys, so text typed then reaches no field under it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateSearchStartTest {
    @Test
    fun queryShowsTheMatchingItems() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:gravel;wait:5")
            // The suggestions come from the stand-in over the network: on a busy machine they may take longer.
            repeat(20) { if (!start.texts().contains("Gravel Stories")) start.step("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.contains("Gravel Stories"))
            assertFalse(texts.toString(), texts.contains("ERC Highlights"))
        } finally {
            start.end()
        }
    }

    @Test
    fun textTypedUnderTheNoResultsPopupGoesNowhere() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:finlnd;wait:2")
            repeat(20) { if (!start.texts().contains("No results")) start.step("wait:1") }
            val refused = assertThrows(IllegalStateException::class.java) { start.step("type:land") }
            assertEquals("no text field in the focused window: the typed text goes nowhere", refused.message)
            assertTrue(start.texts().toString(), start.texts().contains("finlnd"))
        } finally {
            start.end()
        }
    }
}
