/*
 * Renders PlayerCornerBugView under Robolectric with the rallytv brand's corner bug view model
 * placed in a view model store ahead of time, so the view's view-model lookup finds that instance
 * and needs no factory. The first test composes three stream-mode and theme cases and records what
 * each reports through stateChangeTrigger. It checks every case against a single shared flag:
 * first while the animated logo is shown, then after it is switched off. The second test measures
 * the view on a mobile device in portrait against fixed dp sizes.
 */
package rbak.dtv.foundation.android.models.brand

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertHeightIsEqualTo
import androidx.compose.ui.test.assertWidthIsEqualTo
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorrilix.player.views.shared.PlayerCornerBugView
import com.dorrilix.player.views.shared.PlayerCornerBugViewModel
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.RallyTvBrandType
import unnamed.StreamMode
import unnamed.StreamModeLive
import unnamed.StreamModeOnDemand
import unnamed.ThemeMode
import unnamed.testDevice
import unnamed.toPlaybackType

/**
 * The corner bug the player draws with the rallytv brand's configuration (the brand the app binds, whose corner bug
 * is models/brand/BrandCornerBug), over the stream modes the player reports.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RallyBrandCornerBugTest {
    /**
     * An empty compose rule launches no activity of its own; the tests build one with Robolectric
     * and call setContent, and the rule's waitForIdle and node finders work on that content.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Given to the content as LocalViewModelStoreOwner. All three views of the first test resolve
     * to this one store, so they share a single PlayerCornerBugViewModel.
     */
    private val owner = object : ViewModelStoreOwner {
        override val viewModelStore = ViewModelStore().apply {
            // This key is the one ViewModelProvider uses for a class requested without a key, so
            // the view's lookup returns this pre-built instance rather than creating one.
            put(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:" + PlayerCornerBugViewModel::class.java.canonicalName,
                PlayerCornerBugViewModel(RallyTvBrandType.INSTANCE.brand.brandCornerBugConfig),
            )
        }
    }

    @Test
    fun theBrandsCornerBugShowsOverLiveAndOnDemandVideoOnceTheAnimatedLogoHasPlayed() {
        // Keyed by case name; a later report for the same case overwrites the earlier one, so the
        // assertions see each case's latest state.
        val shown = mutableMapOf<String, Boolean>()
        // Compose state, so the assignment further down recomposes every view with the new flag.
        var animatedLogo by mutableStateOf(true)
        // The third case pairs on-demand video with a null theme, which the final assertion
        // expects to stay hidden.
        val cases = listOf<Triple<String, StreamMode, ThemeMode?>>(
            Triple("live", StreamModeLive(atLiveEdge = true), ThemeMode.COLORFUL),
            Triple("on demand", StreamModeOnDemand, ThemeMode.MONOCHROMATIC),
            Triple("no theme", StreamModeOnDemand, null),
        )
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(
                LocalDeviceType provides testDevice(DeviceType.MOBILE),
                LocalViewModelStoreOwner provides owner,
            ) {
                // Each case gets its own Box and its own entry in shown, so the assertions can
                // tell the cases apart.
                cases.forEach { (name, mode, theme) ->
                    Box {
                        PlayerCornerBugView(
                            showAnimatedLogo = animatedLogo,
                            videoType = mode.toPlaybackType(),
                            hidden = false,
                            cornerOffsetX = 8.dp,
                            cornerOffsetY = 8.dp,
                            themeMode = theme,
                            stateChangeTrigger = { shown[name] = it },
                        )
                    }
                }
            }
        }
        compose.waitForIdle()
        // Map equality also fails if any case never reported. While the animated logo plays, all
        // three must report false.
        assertEquals(mapOf("live" to false, "on demand" to false, "no theme" to false), shown)

        animatedLogo = false
        compose.waitForIdle()
        // With the logo done, live and on-demand report true, while the case without a theme keeps
        // reporting false.
        assertEquals(mapOf("live" to true, "on demand" to true, "no theme" to false), shown)
    }

    @Test
    fun onAPhoneInPortraitTheCornerBugHasThePhonesPortraitSize() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(
                LocalDeviceType provides testDevice(DeviceType.MOBILE),
                LocalViewModelStoreOwner provides owner,
            ) {
                // The tag sits on a Box that wraps only the corner bug, so the Box's measured size
                // is the view's size.
                Box(Modifier.testTag("corner bug")) {
                    PlayerCornerBugView(
                        showAnimatedLogo = false,
                        videoType = StreamModeOnDemand.toPlaybackType(),
                        hidden = false,
                        cornerOffsetX = 0.dp,
                        cornerOffsetY = 0.dp,
                        themeMode = ThemeMode.COLORFUL,
                        stateChangeTrigger = {},
                    )
                }
            }
        }
        // 65 by 36 dp is the size expected for a phone in portrait.
        compose.onNodeWithTag("corner bug").assertWidthIsEqualTo(65.dp).assertHeightIsEqualTo(36.dp)
    }
}
