/*
 * Checks that TrackScreenView sends its screen-view event through the AnalyticsApi once when it is
 * first composed, and once more each time the activity comes back from stopped. It uses an api
 * that records events and a Robolectric activity driven through its lifecycle.
 */
package com.dorrilix.analytics.android

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.models.Screen
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.AnalyticsApi

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrackScreenViewTest {

    @Test
    fun screenViewIsSentOnceShownAndAgainWhenTheScreenComesBack() {
        val sent = mutableListOf<Event>()
        val api = object : AnalyticsApi {
            override fun track(event: Event) {
                sent.add(event)
            }
        }
        val event = Event.ScreenViewedEvent(
            object : Screen {
                override val screenName = "epg"
            },
            mapOf("tab" to "today"),
        )
        // setup() takes the activity through create, start and resume, so the composable starts
        // out on a resumed screen.
        val controller = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        controller.get().setContent { TrackScreenView(event, api) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Event>(event), sent)

        // Going through pause and stop and then back through start and resume must add exactly one
        // more event, not one per step.
        controller.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        controller.start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf<Event>(event, event), sent)
    }
}
