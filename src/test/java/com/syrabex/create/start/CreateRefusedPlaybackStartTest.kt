package com.syrabex.create.start

import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Refused playback: the stream document refuses "Lapland Snow Stages" (shown in Finland only) where the device is
 * (the stand-in's GB), and the player shows the data set's message for it; in Finland, with three streams of the
 * user open elsewhere, the fourth is refused with its own message. The message's "OK" closes the player.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateRefusedPlaybackStartTest {
    @Test
    fun refusedStreamShowsItsMessage() {
        val start = startOnHome()
        try {
            start.run("tap:More;tap:Search;type:lapland;wait:3;tap:Lapland Snow Stages;wait:5")
            while (start.texts().contains("OK")) start.step("tap:OK")
            start.step("tap:Play")
            val geo = start.waitFor("Not available in your country")
            assertTrue(geo.toString(), geo.containsAll(listOf("This video can't be watched in the country you are in.", "PlaybackGeoRestricted")))
            while (start.texts().contains("OK")) start.step("tap:OK")
            assertEquals(DetailsViewActivity::class.java, start.activity?.javaClass)
            System.setProperty("create.standin.country", "FI")
            System.setProperty("create.standin.streamsElsewhere", "3")
            start.step("tap:Play")
            val concurrency = start.waitFor("Too many streams")
            assertTrue(concurrency.toString(), concurrency.contains("PlaybackConcurrency"))
        } finally {
            System.clearProperty("create.standin.country")
            System.clearProperty("create.standin.streamsElsewhere")
            start.end()
        }
    }
}
