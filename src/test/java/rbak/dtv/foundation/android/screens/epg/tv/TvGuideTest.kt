/*
 * Renders the two TV guide containers on a television configuration and checks that they show
 * programme titles and that Enter on a live event reaches the right callback. GuideTestApplication
 * answers the guide background's Hilt entry-point lookup with a playout service that throws on any
 * call. Each test calls show, which turns on the leanback feature and then sets Compose content on
 * a freshly built ComponentActivity. The empty compose rule then finds that activity's
 * composition. The shared channels list gives one title from each of two channels to look for.
 */
package rbak.dtv.foundation.android.screens.epg.tv

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.Composable
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import androidx.test.core.app.ApplicationProvider
import kotlinx.collections.immutable.persistentListOf
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import rbak.dtv.foundation.android.screens.epg.EpgBackgroundEntryPoint
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import rbak.dtv.foundation.android.screens.epg.EpgTab
import rbak.dtv.foundation.android.screens.epg.tv.v1.TvEpgContainerView
import rbak.dtv.foundation.android.screens.epg.tv.v2.TvEpgContainerViewV2
import unnamed.PlayoutService
import unnamed.ProductModel

/**
 * The guide background's live preview reaches its playout service through a Hilt entry point of
 * the application; these guides show no preview stream, so the service is never asked.
 */
class GuideTestApplication : Application(), GeneratedComponentManager<Any> {
    /**
     * The anonymous object implements both EpgBackgroundEntryPoint and GeneratedComponent, so
     * whatever casts the application's component to the entry point finds playoutService on it.
     */
    override fun generatedComponent(): Any = object : EpgBackgroundEntryPoint, GeneratedComponent {
        // A dynamic proxy answers every method with error(), which throws IllegalStateException
        // naming the method, so any use of the service fails the test with a readable message;
        // each call here builds a new proxy.
        override fun playoutService(): PlayoutService = java.lang.reflect.Proxy.newProxyInstance(
            PlayoutService::class.java.classLoader, arrayOf(PlayoutService::class.java),
        ) { _, method, _ -> error("no live preview in these tests: ${method.name}") } as PlayoutService
    }
}

/** The TV guide: both containers EpgView picks on TV draw the channels' programmes and hand on the picked event. */
@RunWith(RobolectricTestRunner::class)
@Config(application = GuideTestApplication::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvGuideTest {
    /**
     * An empty rule starts no activity of its own; it works with whatever composition the test
     * sets up, here the one show creates.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Builds a channel whose programme ids carry the channel id as a prefix, for example
     * channel("rally", "Rally TV", "Stage 1 live") gives the id "rally-Stage 1 live". The live
     * index is 0 and the live programme is the first one, or null when no programme is given.
     */
    private fun channel(id: String, title: String, vararg programmes: String): ChannelModel {
        // persistentListOf takes a vararg, so the mapped list is turned into an array and spread.
        val programs = persistentListOf(*programmes.map { ProductModel(id = "$id-$it", title = it) }.toTypedArray())
        return ChannelModel(
            id = id, title = title, backgroundImageUrl = null, programs = programs, liveProgramIndex = 0,
            liveProgress = 0f, liveProgram = programs.firstOrNull(), model = null, supportsEpgChannelImage = false,
        )
    }

    /**
     * The first channel is the active one and has two programmes, the second has one; the tests
     * look for "Stage 1 live" and "Safari 1990", one title from each channel.
     */
    private val channels = persistentListOf(
        ChannelUiState(channel("rally", "Rally TV", "Stage 1 live", "Stage 2 preview"), isActive = true),
        ChannelUiState(channel("classics", "Classics", "Safari 1990")),
    )

    private fun show(content: @Composable () -> Unit) {
        // The feature is set before the activity is built, so any leanback check made while
        // composing already sees a television.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature("android.software.leanback", true)
        // setup() takes the activity through create, start and resume before the content is set.
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            BasePreview { WithPreviewEntitlementChecker { content() } }
        }
    }

    @Test
    fun guideV1ShowsEveryChannelsProgrammes() {
        show {
            // All callbacks are no-ops; this test only checks what is drawn.
            TvEpgContainerView(
                onClickPlay = { _, _ -> }, channels = channels, onClickInfo = {},
                onScrollToProgram = { _, _ -> }, onFocusChannel = {},
            )
        }
        // onNodeWithText matches the exact text by default, and assertExists needs the node in the
        // tree, not on screen.
        compose.onNodeWithText("Stage 1 live").assertExists()
        compose.onNodeWithText("Safari 1990").assertExists()
    }

    @Test
    fun guideV2ChannelsTabShowsEveryChannelsProgrammes() {
        show {
            // The version 2 container on its Channels tab with the tabs shown and no live events,
            // so only the channel grid supplies titles.
            TvEpgContainerViewV2(
                onPlay = { _, _ -> }, channels = channels, liveEvents = persistentListOf(), tabsVisible = true,
                selectedTab = EpgTab.CHANNELS, liveEventsFocusedIndex = 0, onTabsVisibleChange = {},
                onSelectedTabChange = {}, onLiveEventsFocusedIndexChange = {}, onProgramClick = {},
                onScrollToProgram = { _, _ -> }, onActiveChannelIndexChange = {},
            )
        }
        compose.onNodeWithText("Stage 1 live").assertExists()
        compose.onNodeWithText("Safari 1990").assertExists()
    }

    @Test
    fun liveEventsEnterOnTheFocusedEventOpensItsInfo() {
        // Focus index 0 falls on "Rally final", which is not playable; the playable event comes
        // second, so an Enter that plays would have to skip past the focused one.
        val events = persistentListOf(
            ProductModel(id = "final", title = "Rally final", playable = false),
            ProductModel(id = "replay", title = "Stage replay", playable = true),
        )
        // Each list records the ids its callback receives, so the test can check both the target
        // and the number of calls.
        val opened = mutableListOf<String>()
        val played = mutableListOf<String>()
        show {
            // The tabs are hidden and the Live Events tab is selected, so the key goes to the
            // events list with its first event focused.
            TvEpgContainerViewV2(
                onPlay = { id, _ -> played += id }, channels = channels, liveEvents = events, tabsVisible = false,
                selectedTab = EpgTab.LIVE_EVENTS, liveEventsFocusedIndex = 0, onTabsVisibleChange = {},
                onSelectedTabChange = {}, onLiveEventsFocusedIndexChange = {},
                onProgramClick = { opened += it.id }, onScrollToProgram = { _, _ -> }, onActiveChannelIndexChange = {},
            )
        }
        // Confirms the list has drawn before the key is sent.
        compose.onNodeWithText("Rally final").assertExists()
        // The focused event is not playable: Enter opens its info.
        compose.onRoot().performKeyInput { pressKey(Key.Enter) }
        // Lets the key event and the recomposition it triggers finish before the lists are read.
        compose.waitForIdle()
        // Exactly one info open, for the focused event's id.
        assertEquals(listOf("final"), opened)
        // Enter on a non-playable event must not reach onPlay.
        assertEquals(emptyList<String>(), played)
    }
}
