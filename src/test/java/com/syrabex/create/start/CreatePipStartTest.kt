package com.syrabex.create.start

import android.view.View
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.mvvm.views.activities.PipScreenActivity
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import rbak.start.AppStart

/**
 * Picture-in-picture from the start: the Live tab's player goes into the small window by its control
 * and plays on there, also when Back on the screen below goes to the Home tab; expanded, it is full screen again with
 * its controls, and Back closes it.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreatePipStartTest {
    @Test
    fun livePlayerInPictureInPicture() {
        val lines = mutableListOf<String>()
        val start = startOnHome(lines)
        try {
            closeNotices(start.run("tap:Live;wait:3;tap:playButton;wait:3"))
            val player = CreateApp.getPlayerFragment()!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
            // A tap on the picture shows the controls when they have hidden (on shown controls it would hit play/pause).
            val pip = CreateApp.getPlayerFragment()!!.findViewById<View>(R.id.button_pip_icon)
            if (!pip.isShown) start.step("tap:onNowAndNextPlayer")
            closeNotices(start.run("tap:button_pip_icon;wait:2"))
            assertTrue(lines.toString(), lines.any { it.startsWith("[picture-in-picture] ${PipScreenActivity::class.java.name} is in picture-in-picture") })
            assertTrue(lines.any { it == "[window ${PipScreenActivity::class.java.name} (picture-in-picture)]" })
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            // Back on the screen below (the Live tab) goes to the Home tab: the player plays on in the small window.
            closeNotices(start.run("back;wait:2"))
            assertTrue(player.isPlaying)
            // Expanded, it is full screen again, playing, and shows its controls on a tap; Back closes it.
            start.step("pip:expand")
            assertEquals(PipScreenActivity::class.java, start.activity?.javaClass)
            assertFalse(start.activity!!.isInPictureInPictureMode)
            start.step("tap:onNowAndNextPlayer")
            assertTrue(start.texts().toString(), player.isPlaying && start.texts().contains("Rally TV Live"))
            closeNotices(start.run("back;wait:2"))
            assertEquals(HomeActivity::class.java, start.activity?.javaClass)
            assertFalse(player.isPlaying)
        } finally {
            start.end()
        }
    }

    /** The device's "Google Play services" notice, which each screen with a cast button shows again. */
    private fun closeNotices(start: AppStart) {
        while (start.texts().contains("OK")) start.step("tap:OK")
    }
}
