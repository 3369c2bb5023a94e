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

/** The layout type follows the window: 600 dp on the smaller side makes a tablet layout, TVs keep theirs. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class WindowLayoutExtensionsTest {

    private fun device(type: DeviceType) = object : DeviceInfo {
        override fun getDeviceType() = type
        override fun isAmazon() = false
        override fun hasGooglePlayServices() = true
        override fun isBrandedModel() = false
        override fun isHotelTelevision() = false
        override fun hasHingeAngleSensor() = false
        override fun isOperatorTelevision() = false
        override fun hasAmazonTv() = false
        override fun getAmazonDeviceFlag() = false
    }

    private fun layoutOf(base: DeviceInfo): DeviceInfo {
        var result: DeviceInfo? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent { result = rememberLayoutDeviceInfo(base) }
        shadowOf(Looper.getMainLooper()).idle()
        return result!!
    }

    @Test
    @Config(qualifiers = "w800dp-h1280dp")
    fun phoneInALargeWindowLaysOutAsTabletAndTvStaysTv() {
        val phone = device(DeviceType.MOBILE)
        val layout = layoutOf(phone)
        assertEquals(DeviceType.TABLET, layout.deviceType)
        assertSame(phone, (layout as unnamed.LayoutDeviceInfo).base)

        val tv = device(DeviceType.TV)
        assertSame(tv, layoutOf(tv))
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun tabletInASmallWindowLaysOutAsPhone() {
        assertEquals(DeviceType.MOBILE, layoutOf(device(DeviceType.TABLET)).deviceType)
    }
}
