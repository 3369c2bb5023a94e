/*
 * Composes CommonSwitchView bound to a snapshot-state value that its callback writes, clicks it
 * twice within a 60-second debounce window, and checks that the shown toggle agrees with the value
 * the callback reported.
 */
package rbak.dtv.views.android.common.views.common

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The debounced switch: what it shows stays what its caller was told. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CommonSwitchViewTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun aToggleInsideTheDebounceWindowLeavesTheShownValueAsReported() {
        // Snapshot state, so the callback's write recomposes the switch with the new checked
        // value.
        var checked by mutableStateOf(false)
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // A 60 000 ms window keeps the second click within it, as the test lets no time pass
            // between clicks.
            CommonSwitchView(modifier = Modifier.testTag("switch"), checked = checked, debounceMs = 60_000L) { checked = it }
        }

        compose.onNodeWithTag("switch").performClick()
        compose.onNodeWithTag("switch").performClick()

        // The value ends true: the first click reported true and the second did not report false,
        // and the switch shows on to match.
        assertTrue(checked)
        compose.onNodeWithTag("switch").assertIsOn()
    }
}
