/*
 * Composes ColumnWithTopBar inside BaseTheme in a bare ComponentActivity, with LocalDeviceType set
 * to a mobile test device. It checks that the title and the content are shown and that onBack is
 * delayed. A click on Back does not call onBack at once. It is called exactly once after the main
 * Looper's clock is moved ahead by 500 ms.
 */
package rbak.account.ui.components

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.Text
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbak.account.R
import rbak.theme.android.themes.BaseTheme
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice

/** The phone screens' top bar: its title above the screen, and the back button that lets its ripple play first. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TopBarTest {
    /**
     * The empty rule launches no activity of its own; it finds the composition set through
     * setContent on the activity built in the test.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = testDevice(DeviceType.MOBILE)

    @Test
    fun backIsDeliveredOnceTheRippleHasPlayed() {
        // Counts onBack calls, so both "not yet" and "exactly once" can be checked.
        var backs = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The top bar reads the device type from this composition local, so the phone layout
            // is used.
            CompositionLocalProvider(LocalDeviceType provides phone) {
                BaseTheme {
                    ColumnWithTopBar(title = "Sign out", topBarId = R.drawable.cosmos_icon_chevron_left, onBack = { backs++ }) {
                        Text("Are you sure?")
                    }
                }
            }
        }
        compose.onNodeWithText("Sign out").assertExists()
        compose.onNodeWithText("Are you sure?").assertExists()

        compose.onNodeWithContentDescription("Back").performClick()
        // Zero right after the click: the back action waits for the ripple instead of running on
        // the click.
        assertEquals(0, backs)
        // idleFor moves the paused main Looper's clock ahead by 500 ms and runs the callbacks that
        // fall due, including the delayed back; the delay must therefore be 500 ms or less.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        // Exactly one call: a single click is delivered once, not repeated.
        assertEquals(1, backs)
    }
}
