package rbak.dtv.foundation.android.screens.feed

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.test.core.app.ApplicationProvider
import kotlinx.collections.immutable.persistentListOf
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import androidx.compose.runtime.CompositionLocalProvider
import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.interfaces.LocalInteractionTracker
import rbak.dtv.foundation.android.managers.InteractionTracker
import rbak.dtv.foundation.android.previews.WithPreviewEntitlementChecker
import unnamed.ProductModel
import unnamed.Rail
import unnamed.RailScheduleModel
import unnamed.ReferenceKind
import unnamed.Schedule
import unnamed.toItems

/** The home feed (TV layout) draws each rail of a page with its title and cards. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class FeedViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    // A schedule rail: its cards need no paging view model (a generic rail pages through a Hilt
    // view model, which only the app's Hilt activity provides).
    private fun scheduleRail(id: String, title: String, vararg programmes: String) = Rail(
        id = id,
        kind = ReferenceKind.Reference,
        title = title,
        content = Schedule(
            RailScheduleModel(
                title = title,
                defaultLiveProgram = null,
                items = programmes.map { ProductModel(id = it, title = it) }.toItems(),
            )
        ),
    )

    @Test
    fun feedShowsEachRailWithItsTitleAndCards() {
        val rails = persistentListOf(
            scheduleRail("today", "Today on Rally TV", "Stage 1 live", "Stage 2 live"),
            scheduleRail("tomorrow", "Tomorrow", "Service park"),
        )
        // A TV (leanback) device: the TV layout composes no cast overlay, which needs a Hilt activity.
        shadowOf(ApplicationProvider.getApplicationContext<Application>().packageManager)
            .setSystemFeature("android.software.leanback", true)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The locals MainActivity provides around every screen (interaction tracker, an
            // entitlement checker that grants all).
            BasePreview {
                WithPreviewEntitlementChecker {
                    CompositionLocalProvider(LocalInteractionTracker provides InteractionTracker()) {
                        FeedView(
                            badgeSet = rails,
                            onAction = {},
                            content = { _, _, _ -> },
                            onRefresh = {},
                            onRetry = {},
                            onPromotion = {},
                            onRailClick = {},
                            onCardClick = {},
                            onMore = {},
                            otherBadgeSet = persistentListOf(),
                            onNavigate = {},
                            isVisible = false,
                        )
                    }
                }
            }
        }
        compose.onNodeWithText("Today on Rally TV").assertExists()
        compose.onNodeWithText("Tomorrow").assertExists()
        compose.onNodeWithText("Stage 1 live").assertExists()
    }
}
