/*
 * Drives the TV app's HomeActivity through AppStart with step strings and checks two things: the
 * log lines AppStart prints, and the activity's own views and player. Each run call executes its
 * semicolon-separated steps in order, and later calls continue on the same activity. The order of
 * the calls is needed: the splash ends before playback, a player must exist before it is paused
 * and seeked, and exiting comes last because it ends the activity the other checks read.
 */
package com.syrabex.createtv.start

import android.view.View
import com.syrabex.create.start.CreateStartRunner
import com.syrabex.createtv.CreateApp
import com.syrabex.createtv.views.HomeActivity
import laola1.wrc.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart
import rbak.start.DeviceAudioTrack

/**
 * The TV app from its start (README "Start of the second program"): it loads the stand-in's web app, whose script
 * (the `bridge` steps) ends the splash, plays an item in the native player, pauses it, seeks and exits the app.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class, qualifiers = "w960dp-h540dp-land-television", shadows = [DeviceAudioTrack::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CreateTvBridgeStartTest {
    @Test
    fun thePagesScriptEndsTheSplashPlaysPausesSeeksAndExits() {
        // The screen AppStart starts is named by this property, so it has to be set before
        // launch(); it is cleared in the finally block so it does not reach later starts in the
        // same JVM.
        System.setProperty("start.activity", "com.syrabex.createtv.views.HomeActivity")
        // Every printed line is kept, because the web view's load result and the bridge's return
        // values are seen only here; the whole list goes into failure messages.
        val lines = mutableListOf<String>()
        val start = AppStart(out = { lines += it })
        try {
            start.launch().run("wait:2;bridge:stopSplashAnimation")
            assertTrue(lines.toString(), lines.contains("[start] the web view loaded https://tv-app.example (HTTP 200)"))
            val activity = start.activity as HomeActivity
            // The loader is gone only if stopSplashAnimation reached the activity.
            assertEquals(View.GONE, activity.findViewById<View>(R.id.loaderView).visibility)

            // The three seconds of waiting let the player advance, so the position read below is
            // above zero.
            start.run("""bridge:startPlayback {"url":"https://tv-app.example/streams/erc-highlights.wav"};wait:3""")
            // The !! fails the test at once if startPlayback created no player.
            val player = activity.player!!
            assertTrue(player.isPlaying)
            val playing = player.currentPosition
            assertTrue("position $playing", playing > 0)

            start.run("bridge:handlePlayPause;wait:2")
            assertFalse(player.isPlaying)
            start.run("bridge:seekTo 20000;bridge:getDuration")
            // The seek target is only a lower bound on the position read back.
            assertTrue("position ${player.currentPosition}", player.currentPosition >= 20_000)
            // getDuration's value reaches the test only as this quoted log line.
            assertTrue(lines.toString(), lines.contains("[bridge] Android.getDuration() returned \"30000\""))

            start.run("bridge:exitApplication")
            // After exitApplication, AppStart holds no activity.
            assertNull(start.activity)
        } finally {
            // finish() runs even when an assertion fails, so the app is shut down before the
            // property is cleared.
            start.finish()
            System.clearProperty("start.activity")
        }
    }
}
