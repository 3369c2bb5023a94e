package rbak.dtv.foundation.android.core

import android.os.Build
import java.util.Locale
import unnamed.DeviceInfoProvider
import unnamed.DeviceType

/**
 * What the content API is told about this device: its platform, its category (tv, tablet or
 * mobile), its language and country, and the stream it asks for (HLS, AVC, full HD).
 */
class DeviceConfig(deviceInfoProvider: DeviceInfoProvider) {
    val platformId: String = "android"

    val deviceCategory: String = when (deviceInfoProvider.deviceType()) {
        DeviceType.TV -> "tv"
        DeviceType.TABLET -> "tablet"
        else -> "mobile"
    }

    val language: String = Locale.getDefault().language

    val country: String = Locale.getDefault().country

    val osVersion: String = Build.VERSION.RELEASE ?: ""

    val model: String = Build.MODEL ?: ""

    val format: String = "hls"

    val codec: String = "avc"

    val quality: String = "fhd"
}
