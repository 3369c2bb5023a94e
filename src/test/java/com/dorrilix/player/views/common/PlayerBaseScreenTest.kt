/*
 * Renders PlayerBaseScreen in a Robolectric activity laid out for a phone, backed by a
 * PlayerViewModel from PlayerTestHarness and a hand-filled ViewModelStore, then drives it through
 * compose semantics. showPlayer runs first in each test: it starts the playback service, composes
 * the screen, loads a ten-second silent WAV and sets exoPlayer. It then waits until both the
 * ExoPlayer and the view model report ready. One test pauses through the play/pause control; the
 * other checks where the playback-speed popup sits in landscape.
 */
package com.dorrilix.player.views.common

import android.app.Application
import android.content.Context
import android.net.Uri
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.media3.common.Player
import androidx.test.core.app.ApplicationProvider
import com.dorrilix.analytics.models.Event
import com.dorrilix.player.chromecast.ChromecastViewModel
import com.dorrilix.player.easelive.ui.EaseLiveViewModel
import com.dorrilix.player.providers.PlanarPlayerFormFactorProvider
import com.dorrilix.player.views.shared.PlayerCornerBugViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.AnalyticsApi
import unnamed.AnalyticsTracker
import unnamed.CastEntryPoint
import unnamed.ChromecastManagerImpl
import unnamed.DeviceType
import unnamed.testDevice
import unnamed.BugSize
import unnamed.IconSize
import unnamed.LocalAnalyticsApi
import unnamed.LocalDeviceType
import unnamed.PlaybackStatus
import unnamed.ReadyPlayerState
import unnamed.VideoTypeIconProvider

/**
 * The player screen as the app's navigation shows it: the program's player view model with the
 * item loaded into the session's player, laid out for a phone with its controls.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = PlayerTestApplication::class)
class PlayerBaseScreenTest {
    /**
     * An empty compose rule, because each test builds its own activity and sets its content
     * instead of letting the rule host one.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val harness = PlayerTestHarness(context)
    private val exoPlayerProvider = harness.exoPlayerProvider
    private val playerControllerProvider = harness.playerControllerProvider

    private val phone = testDevice(DeviceType.MOBILE)

    /**
     * Releases the view model's player, destroys the playback service and idles the looper after
     * each test.
     */
    @After
    fun tearDown() = harness.release()

    @Test
    fun playerScreenShowsTheLoadedVideoWithControlsThatPauseIt() {
        // The onBack lambda sets closed, so the last assert proves that tapping play/pause does
        // not close the player.
        val vm = showPlayer { closed = true }

        compose.onNodeWithTag("Video Player").assertExists()
        compose.onNodeWithTag("Video Player Play/Pause Control").assertExists().performClick()
        // The tap reaches the player asynchronously; runUntil waits for compose idle, steps the
        // looper and sleeps until playWhenReady turns false.
        runUntil { !exoPlayer.playWhenReady }
        assertTrue(vm.playbackState.value == PlaybackStatus.PAUSED)
        assertFalse(closed)
    }

    @Test
    @Config(qualifiers = "w780dp-h360dp-land")
    fun landscapeOptionPopupEndsAtItsButtonsRightEdge() {
        showPlayer {}
        val button = compose.onNodeWithContentDescription("Playback speed").performClick().fetchSemanticsNode()
        // Lets the popup compose and lay out before its choices are looked up.
        compose.waitForIdle()
        val choice = compose.onNodeWithText("0.5x").fetchSemanticsNode()
        // The popup's box (its choices span it) ends at the button's right edge, not past it.
        val buttonRight = button.positionOnScreen.x + button.size.width
        assertTrue("${choice.positionOnScreen.x + choice.size.width} > $buttonRight", choice.positionOnScreen.x + choice.size.width <= buttonRight)
    }

    private var closed = false
    /**
     * Assigned in showPlayer from the provider once an item is loaded; reading it before then
     * throws.
     */
    private lateinit var exoPlayer: Player

    /** The player screen on a phone, with a ten-second film loaded and ready. */
    private fun showPlayer(onBack: () -> Unit): PlayerViewModel {
        // Starts the playback service first, so its binding is registered before the screen
        // composes and the item loads.
        harness.startPlaybackService()
        val vm = newViewModel()
        val owner = storeOwner(vm)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The screen reads the device type, view models and analytics from these locals; owner
            // supplies the pre-built view models, so the screen uses these instances.
            CompositionLocalProvider(
                LocalDeviceType provides phone,
                LocalViewModelStoreOwner provides owner,
                LocalAnalyticsApi provides NoAnalytics,
            ) {
                BaseTheme {
                    PlayerBaseScreen(onBack = onBack)
                }
            }
        }

        vm.doLoadNewVideo(harness.mediaModel("film-1", Uri.fromFile(harness.wavFile(seconds = 10)).toString()))
        exoPlayer = exoPlayerProvider.player()!!
        // Waits until the ExoPlayer is ready and the view model has reached ReadyPlayerState, so
        // each test starts from a loaded screen.
        runUntil { exoPlayer.playbackState == Player.STATE_READY && vm.playerStateType.value == ReadyPlayerState }
        return vm
    }

    private fun storeOwner(vm: PlayerViewModel) = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore().apply {
            add(vm)
            add(EaseLiveViewModel(playerControllerProvider))
            add(PlayerCornerBugViewModel(NoCornerBugIcons))
            add(ChromecastViewModel(ChromecastManagerImpl(context, CoroutineScope(Dispatchers.Main), false), NoCastTracking))
        }

        // Stores each model under the key ViewModelProvider's default key builds from the class's
        // canonical name, so a lookup by class finds these instances instead of creating new ones.
        private fun ViewModelStore.add(model: ViewModel) =
            put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + model.javaClass.canonicalName, model)
    }

    /**
     * automationTestMode is passed down to the control visibility managers that the harness's
     * factory creates.
     */
    private fun newViewModel() = harness.newViewModel(NoAnalytics, PlanarPlayerFormFactorProvider(phone), automationTestMode = true)

    private fun runUntil(condition: () -> Boolean) = harness.runUntil({ compose.waitForIdle() }, condition)

    private object NoCastTracking : AnalyticsTracker {
        override fun trackEvent(entryPoint: CastEntryPoint, target: String) {}
    }

    private object NoAnalytics : AnalyticsApi {
        override fun track(event: Event) {}
    }

    /**
     * Reports an empty icon map and zero bug sizes.
     */
    private object NoCornerBugIcons : VideoTypeIconProvider {
        override fun getVideoTypeIconMap(): MutableMap<Any?, Any?> = mutableMapOf()

        override fun getDefaultSize() = IconSize(
            BugSize(0, 0), BugSize(0, 0), BugSize(0, 0), BugSize(0, 0), BugSize(0, 0),
        )
    }
}
