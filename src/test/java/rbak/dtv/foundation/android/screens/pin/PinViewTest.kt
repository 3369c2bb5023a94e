/*
 * Renders PinView on a phone-type device inside the base theme and drives its keypad through
 * Compose test finders. It checks that taps on digit keys and on the Delete key reach the onDigit
 * and onDelete callbacks, and that the title of the current step is shown. The view gets a fixed
 * PinState, so the test checks only what the keypad forwards, not how the PIN changes.
 */
package rbak.dtv.foundation.android.screens.pin

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import androidx.compose.runtime.CompositionLocalProvider
import rbak.theme.android.themes.BaseTheme
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice

/** The content-restriction passcode screen: its keypad hands digits and deletes to the PIN model. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PinViewTest {
    /**
     * An empty rule has no activity of its own: the content is set on a Robolectric-built activity
     * below, and the rule finds its nodes there.
     */
    @get:Rule
    val compose = createEmptyComposeRule()

    private val phone = testDevice(DeviceType.MOBILE)

    @Test
    fun keypadSendsDigitsAndDeleteAndShowsTheStepTitle() {
        val digits = mutableListOf<Int>()
        var deletes = 0
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            // The view reads the device type from LocalDeviceType, so it must be provided around
            // it.
            CompositionLocalProvider(LocalDeviceType provides phone) {
                BaseTheme {
                    PinView(
                        state = PinState(pin = "12", pinUIState = PinUIState.SetUpPassword),
                        onDigit = { digits.add(it) },
                        onDelete = { deletes++ },
                        onSubmit = {},
                        onForgotPassword = {},
                    )
                }
            }
        }

        // The title shown is the one of the state's pinUIState, here SetUpPassword.
        compose.onNodeWithText(PinUIState.SetUpPassword.title).assertExists()
        compose.onNodeWithText("7").performClick()
        compose.onNodeWithText("0").performClick()
        // The Delete key has no text: it is found by its content description.
        compose.onNodeWithContentDescription("Delete").performClick()

        // The taps 7 then 0 arrive in that order; the state's existing pin "12" is not sent to
        // onDigit.
        assertEquals(listOf(7, 0), digits)
        assertEquals(1, deletes)
    }
}
