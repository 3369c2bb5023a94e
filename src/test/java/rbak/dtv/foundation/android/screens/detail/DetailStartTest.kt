package rbak.dtv.foundation.android.screens.detail

import android.content.ComponentName
import androidx.media3.common.MediaItem
import androidx.media3.session.MediaController
import androidx.media3.session.SessionToken
import com.dorrilix.player.common.PlaybackService
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import rbak.start.AppStart
import rbak.start.StartRunner

/**
 * The detail job from the program's start: a card (here one of the search screen's browse list) opens the detail page of its product, which
 * shows what the API stand-in's catalogue says of it; its play button opens the player, which plays the stand-in's stream of that product.
 */
@RunWith(StartRunner::class)
class DetailStartTest {
    @Test
    fun cardOpensTheDetailPageWhosePlayButtonPlaysItsVideo() {
        val start = AppStart(out = {})
        try {
            start.launch().run("wait:5;deny;tap:Allow all;wait:2;tap:Close;tap:Search;wait:2;tap:Night Stage;wait:5")
            repeat(20) { if (start.texts().none { it.contains("story of the night stage") || it.contains("Forty kilometres in the dark") }) start.run("wait:1") }
            val texts = start.texts()
            assertTrue(texts.toString(), texts.any { it.contains("Night Stage") })
            assertTrue(texts.toString(), texts.any { it.contains("story of the night stage") || it.contains("Forty kilometres in the dark") })

            start.run("tap:Play;wait:1")
            repeat(20) { if (start.screen().none { it.contains("of 00:12") }) start.run("wait:1") }
            // The player screen: its controls, the product's title and the stream's length (the stand-in's 2 x 6 s segments).
            val player = start.screen()
            assertTrue(player.toString(), player.any { it.contains("#Video Player Play/Pause Control") })
            assertTrue(player.toString(), player.any { it.contains("Night Stage") })
            assertTrue(player.toString(), player.any { it.contains("of 00:12") })
            val item = playingItem(start.run("wait:2"))
            assertEquals("Night Stage", item.mediaMetadata.title.toString())
            val stream = item.localConfiguration!!.uri
            assertEquals("127.0.0.1", stream.host)
            assertEquals("/hls/film-night-stage/playlist.m3u8", stream.path)
        } finally {
            start.finish()
        }
    }

    /** The item the program handed to the player, as the playback session holds it (read through a controller of its own). */
    private fun playingItem(start: AppStart): MediaItem {
        val context = RuntimeEnvironment.getApplication()
        val future = MediaController.Builder(context, SessionToken(context, ComponentName(context, PlaybackService::class.java))).buildAsync()
        repeat(50) { if (!future.isDone) start.settle(Duration.ofMillis(100)) }
        val controller = future.get()
        try {
            // The stream (the stand-in's playlist) loads without an error.
            assertNull("state ${controller.playbackState}", controller.playerError)
            return checkNotNull(controller.currentMediaItem) { "the player holds no item (state ${controller.playbackState})" }
        } finally {
            controller.release()
        }
    }
}
