package unnamed

import android.app.Application
import android.os.Looper
import androidx.compose.runtime.mutableStateOf
import androidx.media3.exoplayer.ExoPlayer
import java.lang.reflect.Proxy
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@OptIn(ExperimentalCoroutinesApi::class)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PreviewPlaybackTrackerTest {

    @Test
    fun previewIsShownAtItsFirstProgressAndHiddenAtNinetyPercent() = runTest {
        var position = 0L
        val player = Proxy.newProxyInstance(ExoPlayer::class.java.classLoader, arrayOf(ExoPlayer::class.java)) { _, method, _ ->
            when (method.name) {
                "getCurrentPosition" -> position
                "getDuration" -> 30_000L
                else -> null
            }
        } as ExoPlayer
        val visible = mutableStateOf(false)
        val events = mutableListOf<PlaybackEvent>()

        val tracking = launch { PreviewPlaybackTracker(player, visible, mutableStateOf({ event: PlaybackEvent -> events += event }))(this) }
        runCurrent()
        assertEquals(emptyList<PlaybackEvent>(), events)

        position = 1_000L
        advanceTimeBy(1_001L)
        assertEquals(listOf(PlaybackEvent.STARTED), events)
        assertTrue(visible.value)

        position = 27_000L
        advanceTimeBy(1_000L)
        assertEquals(listOf(PlaybackEvent.STARTED, PlaybackEvent.FINISHED), events)
        assertFalse(visible.value)
        assertTrue(tracking.isCompleted)
        // The state writes are announced to Compose on the main looper: that runs before the test ends, for Robolectric
        // drops what is left there, and Compose's main dispatcher, still waiting for it, then ran nothing again in the
        // later Compose tests of this JVM.
        shadowOf(Looper.getMainLooper()).idle()
    }
}
