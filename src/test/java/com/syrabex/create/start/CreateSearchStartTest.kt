package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Search: a query suggests the stand-in's matching items, and only those. */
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
}
