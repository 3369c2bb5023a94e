package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config

/** Browse: the home page's rails list the stand-in's catalogue items, under the configuration's tabs. */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreateBrowseStartTest {
    @Test
    fun homeRailsListTheCatalogue() {
        val start = startOnHome()
        try {
            // Rails load after Home opens, so this polls for up to 20 one-second steps; the
            // assertion below still fails if they never come.
            repeat(20) { if (!start.texts().containsAll(listOf("Latest", "Gravel Stories", "Rally Sweden: Stage 1"))) start.step("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.containsAll(listOf("Latest", "Gravel Stories", "Rally Sweden: Stage 1")))
            assertTrue(texts.toString(), texts.containsAll(listOf("Home", "Schedule", "TV guide", "Live", "More")))
        } finally {
            // Runs whether or not an assertion failed.
            start.end()
        }
    }
}
