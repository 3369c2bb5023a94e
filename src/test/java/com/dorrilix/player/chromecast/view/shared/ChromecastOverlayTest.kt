/*
 * Checks the cast overlay and the full-screen cast player against the playback state of a
 * ChromecastManagerImpl that the test sets directly. show() composes the content in a Robolectric
 * activity under a view model store that already holds a ChromecastViewModel built on this
 * manager, so the composables get that model and see each state the test writes. The first test
 * shows that a playing item alone does not bring up the mini player. The second checks the title,
 * the subtitle and the play/pause button, and that the info button opens nothing.
 */
package com.dorrilix.player.chromecast.view.shared

import android.app.Application
import android.content.Context
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.player.chromecast.ChromecastViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.AnalyticsTracker
import unnamed.CastEntryPoint
import unnamed.CastPlaybackPaused
import unnamed.CastPlaybackPlaying
import unnamed.ChromecastManagerImpl
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.PlaybackItem
import unnamed.StreamType
import unnamed.testDevice

/** The cast overlay of the app's screens and the full-screen cast player, from the cast manager's playback state. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChromecastOverlayTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * JUnit makes a new test instance for each test, so each test has its own manager and playback
     * state.
     */
    private val manager = ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), chromecastEnabled = true)
    private val stage = PlaybackItem("Stage 4", "Rally Finland", "", StreamType.VOD, "", null, null)

    @Test
    fun withNoCastSessionTheOverlayShowsNoMiniPlayer() {
        // The receiver reports a playing item, but no cast session is connected (no Play services here).
        manager.playbackState.value = CastPlaybackPlaying(stage)
        val miniPlayerShown = mutableListOf<Boolean>()

        show {
            Box {
                ChromecastOverlay(
                    immerseFullScreenPlayer = false,
                    showCastingView = {},
                    openFullScreenPlayer = {},
                    onIsShowMiniPlayerVisible = { miniPlayerShown += it },
                )
            }
        }

        compose.onNodeWithText("Rally Finland").assertDoesNotExist()
        // The visibility callback reports exactly once, with false.
        assertEquals(listOf(false), miniPlayerShown)
    }

    @Test
    fun fullScreenPlayerShowsWhatPlaysAndItsPlayState() {
        manager.playbackState.value = CastPlaybackPlaying(stage)
        val infoOpened = mutableListOf<String>()

        show { ChromecastFullScreenPlayer(onBack = {}, onInfo = { infoOpened += it }, onStop = {}) }

        compose.onNodeWithText("Rally Finland").assertExists()
        compose.onNodeWithText("Stage 4").assertExists()
        compose.onNodeWithContentDescription("Pause").assertExists()

        // Switching to paused changes the button's description from Pause to Play once
        // recomposition has run.
        manager.playbackState.value = CastPlaybackPaused(stage)
        compose.waitForIdle()
        compose.onNodeWithContentDescription("Play").assertExists()
        // Nothing is loaded in a cast session, so the info button has no page to open.
        compose.onNodeWithContentDescription("Info").performClick()
        assertEquals(emptyList<String>(), infoOpened)
    }

    private fun show(content: @Composable () -> Unit) {
        val owner = object : ViewModelStoreOwner {
            override val viewModelStore = ViewModelStore().apply {
                val model = ChromecastViewModel(manager, NoCastTracking)
                // Stored under the key that the default ViewModelProvider uses for this class, so
                // a lookup through this owner returns this instance instead of making a new one.
                put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + model.javaClass.canonicalName, model)
            }
        }
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(
                LocalDeviceType provides testDevice(DeviceType.MOBILE),
                LocalViewModelStoreOwner provides owner,
            ) {
                BaseTheme { content() }
            }
        }
        compose.waitForIdle()
    }

    /**
     * Drops every tracking call; these tests assert nothing about tracking.
     */
    private object NoCastTracking : AnalyticsTracker {
        override fun trackEvent(entryPoint: CastEntryPoint, target: String) {}
    }
}
