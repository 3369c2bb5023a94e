/*
 * Composes a style inside a TV device-type local on a television-qualified activity and checks the
 * result of nonScaled(). The style leaves the composition through a captured var, so the asserts
 * read whatever the composition last assigned.
 */
package rbak.theme.android.extensions

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceType
import unnamed.LocalDeviceType
import unnamed.testDevice

/** Text styles made independent of the user's font scale: on a TV a style without a line height keeps none. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w960dp-h540dp-land-television-xhdpi")
class DimensionExtensionsTest {
    @Test
    fun tvStyleWithoutLineHeightKeepsItUnspecified() {
        var style: TextStyle? = null
        Robolectric.buildActivity(ComponentActivity::class.java).setup().get().setContent {
            CompositionLocalProvider(LocalDeviceType provides testDevice(DeviceType.TV)) {
                style = TextStyle(fontSize = 20.sp).nonScaled()
            }
        }
        // Runs the pending main-looper work so the composition has assigned style before the
        // asserts; if it hasn't, style!! throws.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(TextUnit.Unspecified, style!!.lineHeight)
        // The test expects 20.sp in to come out as 10.sp under these qualifiers.
        assertEquals(10.sp, style!!.fontSize)
    }
}
