/*
 * Checks that a PreviewPlayer composable takes a player from PreviewPlayerPool while it is on
 * screen. The player must be loaded with the given URL, have playWhenReady set and use the given
 * volume. When the composition drops the preview, the player must go back to the pool. The pool's
 * factory is wrapped so each player it builds is recorded. The main looper is idled after each
 * setContent so the composition's effects run before the asserts.
 */
package com.dorrilix.player.views

import android.app.Application
import android.net.Uri
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.media3.exoplayer.ExoPlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.PreviewPlayerPool

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewPlayerTest {

    @Test
    fun previewPreparesAPooledPlayerWithItsUrlAndGivesItBackWhenItLeaves() {
        val built = mutableListOf<ExoPlayer>()
        val defaultFactory = PreviewPlayerPool.playerFactory
        // The default factory is wrapped, not replaced, so pooled players stay real ExoPlayers and
        // the test can tell which one the preview took; the default is put back at the end.
        PreviewPlayerPool.playerFactory = { context -> defaultFactory(context).also(built::add) }
        val url = "https://cdn.example/preview/master.m3u8"
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()

        activity.setContent {
            PreviewPlayer(videoUrl = url, muted = true, overlay = false, volume = 0.25f, onStateChange = {})
        }
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(1, PreviewPlayerPool.inUseCount)
        // The one recorded player that is not idle in the pool is the one the preview holds.
        val player = built.single { it !in PreviewPlayerPool.idlePlayers }
        assertEquals(Uri.parse(url), player.currentMediaItem?.localConfiguration?.uri)
        assertTrue(player.playWhenReady)
        assertEquals(0.25f, player.volume)

        activity.setContent {}
        shadowOf(Looper.getMainLooper()).idle()

        // Once the preview leaves, the pool must hold no player in use and no idle player, and the
        // given-back player must have no media item.
        assertEquals(0, PreviewPlayerPool.inUseCount)
        assertTrue(PreviewPlayerPool.idlePlayers.isEmpty())
        assertEquals(null, player.currentMediaItem)
        PreviewPlayerPool.playerFactory = defaultFactory
    }
}
