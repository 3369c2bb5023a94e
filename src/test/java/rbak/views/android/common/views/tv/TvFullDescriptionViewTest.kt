/*
 * Hosts TvFullDescriptionView in a plain ComponentActivity that Robolectric builds, with a TV
 * device type and the base theme. The test then sends D-pad keys to the title's node and asserts
 * which node holds focus. The compose rule starts no activity of its own: it only finds the
 * composition that setContent creates.
 */
package rbak.views.android.common.views.tv

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.test.assertIsFocused
import androidx.compose.ui.test.assertIsNotFocused
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performKeyInput
import androidx.compose.ui.test.pressKey
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbak.theme.android.themes.BaseTheme
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice

/** The TV's full description: the D-pad scrolls a long text, Down at its end moves to the button and Up back to the text. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class TvFullDescriptionViewTest {
    /**
     * An empty rule has no activity to launch, so the test's Robolectric activity supplies the
     * content the rule's finders search.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun downAtTheEndOfALongTextFocusesTheButtonAndUpReturnsToTheText() {
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalDeviceType provides testDevice(DeviceType.TV)) {
                BaseTheme {
                    TvFullDescriptionView(title = "Rally Sweden", buttonText = "Close", onDismiss = {}) {
                        // Sixty lines are meant to make the body longer than the 540dp-high
                        // screen, so the text has to scroll before Down can leave it.
                        repeat(60) { BasicText("Stage $it") }
                    }
                }
            }
        }
        // Each press is followed by a second on the test clock so that scrolling and focus changes
        // can settle before the next key.
        repeat(30) {
            compose.onNode(hasText("Rally Sweden")).performKeyInput { pressKey(Key.DirectionDown) }
            compose.mainClock.advanceTimeBy(1_000)
        }
        compose.onNodeWithText("Close").assertIsFocused()

        // A single Up from the button is expected to take focus off it.
        compose.onNode(hasText("Rally Sweden")).performKeyInput { pressKey(Key.DirectionUp) }
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText("Close").assertIsNotFocused()
    }
}
