package rbak.dtv.foundation.android.screens.epg

import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The guide job from the program's start: the TV Guide tab loads the API stand-in's channels and their schedule
 * and shows each channel with its programmes.
 */
@RunWith(StartRunner::class)
class GuideStartTest {
    @Test
    fun guideTabShowsTheStandInChannelsAndProgrammes() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:TV Guide;wait:5")
            repeat(20) { if (start.texts().none { it.contains("Rally Classics") }) start.run("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Rally One") })
            assertTrue(texts.toString(), texts.any { it.contains("Rally Classics") })
            // A programme of the first channel's repeating schedule.
            val programmes = listOf("Ice and Gravel", "Stage Notes: Sweden", "Stage Notes: Portugal", "Night Stage", "Rally Magazine")
            assertTrue(texts.toString(), texts.any { it in programmes })
        } finally {
            start.finish()
        }
    }
}
