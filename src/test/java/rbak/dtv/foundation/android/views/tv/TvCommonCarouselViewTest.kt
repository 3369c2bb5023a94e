/*
 * Composes TvCommonCarouselView with two items and a one-second auto-scroll under a Compose clock
 * that the test moves by hand. It reads the shared CarouselState's activeItemIndex to check that
 * auto-scroll steps forward, wraps past the last item, and waits while a ScrollPauseHandleImpl is
 * held, then moves on once it is released.
 */
package rbak.dtv.foundation.android.views.tv

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The TV hero carousel's body: auto-scroll steps through the items, wraps, and waits while a pause handle is held. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TvCommonCarouselViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun autoScrollAdvancesWrapsAndPausesWhileAHandleIsHeld() {
        val state = CarouselState()
        // Time moves only through advanceTimeBy, so each wait below is exact.
        compose.mainClock.autoAdvance = false
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            TvCommonCarouselView(
                totalItems = 2,
                carouselItemState = state,
                animationCompleteSetter = true,
                setAnimationComplete = {},
                hqFlag = false,
                autoScrollDuration = 1_000L,
                slideLeft = fadeIn() togetherWith fadeOut(),
                slideRight = fadeIn() togetherWith fadeOut(),
                selectedIndicator = {},
                carouselContent = { page -> BasicText("item $page") },
            )
        }
        // Lets the first composition and frame happen before item 0 is looked for.
        compose.mainClock.advanceTimeBy(100)
        compose.onNodeWithText("item 0").assertExists()

        // One scroll duration moves index 0 on to 1.
        compose.mainClock.advanceTimeBy(1_000)
        assertEquals(1, state.activeItemIndex)
        // A further 1 500 ms moves index 1 on; with two items it wraps to 0.
        compose.mainClock.advanceTimeBy(1_500)
        assertEquals(0, state.activeItemIndex)

        // Taken and released on the UI thread, where the carousel's users hold them.
        val handle = compose.runOnIdle { ScrollPauseHandleImpl(state) }
        // Makes the state change made by taking the handle visible to the composition before the
        // clock moves.
        Snapshot.sendApplyNotifications()
        // Three scroll durations pass with the handle held, and the index stays at 0.
        compose.mainClock.advanceTimeBy(3_000)
        assertEquals(0, state.activeItemIndex)

        compose.runOnIdle { handle.resumeAutoScroll() }
        // Publishes the release before the clock moves, as when the handle was taken.
        Snapshot.sendApplyNotifications()
        compose.mainClock.advanceTimeBy(1_500)
        // Once released, one more step moves the index to 1, and item 1 shows.
        assertEquals(1, state.activeItemIndex)
        compose.onNodeWithText("item 1").assertExists()
    }
}
