/*
 * Runs rememberLayoutDeviceInfo in a Robolectric activity whose window size comes from the @Config
 * qualifiers, and checks which device type the layout reports for a phone, a tablet and a TV base
 * device.
 */
package rbak.platform.extensions

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import unnamed.DeviceInfo
import unnamed.DeviceType
import unnamed.testDevice

/** The layout type follows the window: 600 dp on the smaller side makes a tablet layout, TVs keep theirs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowLayoutExtensionsTest {

    /**
     * Composes once, idles the main looper so setContent's composition runs, and returns the
     * captured value; the !! fails if it never ran.
     */
    private fun layoutOf(base: DeviceInfo): DeviceInfo {
        var result: DeviceInfo? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { result = rememberLayoutDeviceInfo(base) }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    /**
     * The smaller side here is 800 dp, at least 600 dp, so a phone gets a tablet layout.
     */
    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun phoneInALargeWindowLaysOutAsTabletAndTvStaysTv() {
        val phone = testDevice(DeviceType.MOBILE)
        val layout = layoutOf(phone)
        assertEquals(DeviceType.TABLET, layout.deviceType)
        // The tablet layout keeps the phone's own DeviceInfo as its base: assertSame checks the
        // same object.
        assertSame(phone, (layout as unnamed.LayoutDeviceInfo).base)

        val tv = testDevice(DeviceType.TV)
        // A TV comes back as the very object passed in, unchanged by the window size.
        assertSame(tv, layoutOf(tv))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun tabletInASmallWindowLaysOutAsPhone() {
        // The smaller side here is 411 dp, under 600 dp, so even a tablet lays out as a phone.
        assertEquals(DeviceType.MOBILE, layoutOf(testDevice(DeviceType.TABLET)).deviceType)
    }
}
