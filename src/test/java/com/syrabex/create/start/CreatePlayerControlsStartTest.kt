package com.syrabex.create.start

import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import com.syrabex.create.CreateApp
import com.syrabex.create.mvvm.feature.detailsview.DetailsViewActivity
import com.syrabex.create.mvvm.views.activities.FullscreenPlayerActivity
import com.syrabex.create.mvvm.views.activities.HomeActivity
import com.syrabex.create.player.MediaObj
import com.google.android.exoplayer2.C
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector
import com.google.android.exoplayer2.ui.StyledPlayerView
import com.syrabex.createv2.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import rbak.start.AppStart

/**
 * The full-screen player's controls from the start: an episode's player offers what the data set's
 * controls entry sets; forward goes 10 s on, mute silences it, the audio, subtitle and quality choices reach the
 * player's track selection, and "Next" plays the series' next episode; on the live channel "Back to live" returns to
 * the edge.
 */
@RunWith(CreateStartRunner::class)
@Config(application = CreateApp::class)
class CreatePlayerControlsStartTest {
    @Test
    fun forwardMuteAndNextEpisode() {
        val start = startOnHome()
        try {
            playPortugal(start)
            assertEquals(start.texts().toString(), FullscreenPlayerActivity::class.java, start.activity?.javaClass)
            val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player as ExoPlayer
            repeat(10) { if (player.currentPosition < 2_000) start.step("wait:1") }
            // Forward: 10 s on ("10" under its icon; the tap itself takes a moment).
            showControls(start)
            assertTrue(start.texts().toString(), start.texts().containsAll(listOf("Portugal", "10", "Subtitles", "Next")))
            val before = player.currentPosition
            start.step("tap:button_fwd")
            assertTrue("$before -> ${player.currentPosition}", player.currentPosition in before + 10_000..before + 12_500)
            // Mute silences the player.
            showControls(start)
            start.step("tap:button_mute")
            assertEquals(0f, player.volume)
            // German sound, English subtitles and the 720p quality, each chosen from its selector.
            val selector = player.trackSelector as DefaultTrackSelector
            showControls(start)
            val videoSize = selector.parameters.maxVideoWidth to selector.parameters.maxVideoHeight
            start.run("tap:button_audio_settings;tap:German")
            assertEquals(listOf("de"), selector.parameters.preferredAudioLanguages)
            // The sound's language leaves the picture's size as it was.
            assertEquals(videoSize, selector.parameters.maxVideoWidth to selector.parameters.maxVideoHeight)
            showControls(start)
            start.run("tap:Subtitles;tap:English;wait:1")
            assertTrue(player.currentTracks.groups.any { it.type == C.TRACK_TYPE_TEXT && it.isSelected && it.getTrackFormat(0).language == "en" })
            assertTrue(player.currentCues.cues.joinToString { "${it.text}" }, player.currentCues.cues.any { "${it.text}".startsWith("Portugal") })
            showControls(start)
            start.run("tap:button_quality_settings;tap:720P")
            assertEquals(720, selector.parameters.maxVideoHeight)
            // "Next" plays the series' next episode.
            showControls(start)
            start.run("tap:Next;wait:3")
            closeNotices(start)
            repeat(10) { if (!start.texts().contains("Sardinia")) start.step("wait:1") }
            assertTrue(start.texts().toString(), start.texts().contains("Sardinia"))
            val next = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
            repeat(10) { if (next.duration != 1_500_000L) start.step("wait:1") }
            assertEquals(1_500_000, next.duration)
        } finally {
            start.end()
        }
    }

    @Test
    fun backToLive() {
        val start = startOnHome()
        try {
            start.run("tap:Live;wait:3;tap:Rally TV Live;wait:5")
            closeNotices(start)
            // The channel plays at the live edge and keeps to it: its window's end moves on a little at a time.
            val player = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
            val behind = (1..12).map { start.step("wait:1"); player.duration - player.currentPosition }
            assertTrue("$behind", behind.max() - behind.min() < 4_000)
            showControls(start)
            assertTrue(start.texts().toString(), start.texts().let { "Rally TV Live" in it && "LIVE" in it && "Back to live" !in it } && start.shows("LIVE"))
            // Rewind leaves the live edge; the badge then takes the user back to it.
            start.run("tap:button_rev;tap:button_rev")
            assertTrue(start.texts().toString(), start.texts().contains("Back to live") && !start.texts().contains("LIVE") && start.shows("Back to live"))
            start.step("tap:liveView")
            assertTrue(start.texts().toString(), start.texts().contains("LIVE") && start.shows("LIVE"))
        } finally {
            start.end()
        }
    }

    /**
     * The next episode: in "Portugal"'s last 30 s "Up next" counts down to "Sardinia", which then
     * plays; with App settings' autoplay switch off, no countdown shows and the player closes at the end.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // as the start draws: the panel's texts get their real sizes
    fun nextEpisodeFollowsUnlessAutoplayIsOff() {
        val start = startOnHome()
        try {
            playPortugal(start)
            repeat(4) { showControls(start); start.step("tap:button_fwd") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.containsAll(listOf("Up next", "Sardinia")) && texts.any { it.startsWith("Starting in") })
            // Its panel shows them over the player and leaves the controls in view.
            start.assertShows("Up next", "Sardinia", texts.first { it.startsWith("Starting in") }, "seekBar", "Next")
            repeat(30) { if (!start.texts().contains("Sardinia") || start.texts().contains("Up next")) start.step("wait:1") }
            val next = start.activity!!.findViewById<StyledPlayerView>(R.id.player_surface).player!!
            repeat(10) { if (next.duration != 1_500_000L) start.step("wait:1") }
            assertEquals(start.texts().toString(), 1_500_000, next.duration)
            // Autoplay off: Portugal plays to its end, then the player closes to the details page.
            repeat(5) { if (start.activity !is HomeActivity) start.step("back") }
            closeNotices(start)
            start.openMore().run("tap:App settings;wait:2")
            closeNotices(start)
            start.step("tap:switch_auto_play")
            assertFalse(start.activity!!.findViewById<CompoundButton>(R.id.switch_auto_play).isChecked)
            start.step("back")
            playPortugal(start)
            repeat(4) { showControls(start); start.step("tap:button_fwd") }
            assertFalse(start.texts().toString(), start.texts().contains("Up next"))
            repeat(25) { if (start.activity !is DetailsViewActivity) start.step("wait:1") }
            assertEquals(start.texts().toString(), DetailsViewActivity::class.java, start.activity?.javaClass)
        } finally {
            start.end()
        }
    }

    /** An item started over the open player as its single top (a new intent) plays in a player that shows. */
    @Test
    fun aNewIntentPlaysItsItem() {
        val start = startOnHome()
        try {
            playPortugal(start)
            val activity = start.activity as FullscreenPlayerActivity
            @Suppress("DEPRECATION")
            val other = MediaObj(activity.intent.getParcelableExtra<MediaObj>(FullscreenPlayerActivity.KEY_MEDIA_OBJ)).apply { title = "Portugal again" }
            activity.startActivity(Intent(activity, FullscreenPlayerActivity::class.java)
                .putExtra(FullscreenPlayerActivity.KEY_MEDIA_OBJ, other).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
            start.step("wait:3")
            closeNotices(start)
            assertTrue(start.texts().toString(), activity.findViewById<StyledPlayerView?>(R.id.player_surface)?.player != null)
            showControls(start)
            assertTrue(start.texts().toString(), start.texts().contains("Portugal again"))
        } finally {
            start.end()
        }
    }

    /** Finds "Portugal" and plays it from its details page. */
    private fun playPortugal(start: AppStart) {
        closeNotices(start)
        start.openMore().run("tap:Search;type:portugal;wait:2;tap:Portugal;wait:3")
        closeNotices(start)
        start.run("tap:Play;wait:3")
        closeNotices(start)
    }

    /** A tap on the picture shows the controls when they have hidden. */
    private fun showControls(start: AppStart) {
        if (!start.activity!!.findViewById<View>(R.id.button_play_pause).isShown) start.step("tap:view_touch_area")
    }

    /** The device's "Google Play services" notice, which each screen with a cast button shows again. */
    private fun closeNotices(start: AppStart) {
        while (start.texts().contains("OK")) start.step("tap:OK")
    }
}
