package com.syrabex.create.start

import com.syrabex.create.CreateApp
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * TV guide: the "TV guide" tab opens the guide (the configuration's `featureEpg` sets the days around today), whose
 * day tabs list the stand-in's programmes of each day; another day's tab is chosen by its date.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the day tabs get their real sizes
class CreateGuideStartTest {
    @Test
    fun guideTabShowsTheDaysAndTheirProgrammes() {
        val start = startOnHome()
        try {
            start.step("tap:TV guide")
            val guide = start.waitFor("Rally TV Live")
            assertTrue(guide.toString(), guide.containsAll(listOf("Today", "Rally TV Live", "LIVE")))
            val tomorrow = java.time.LocalDate.now().plusDays(1).dayOfMonth.toString()
            start.step("tap:$tomorrow")
            assertTrue(start.texts().toString(), start.texts().contains("Rally TV Live"))
        } finally {
            start.end()
        }
    }
}
