package rbak.dtv.foundation.android.amazon.live.tv.receivers

import unnamed.DeviceInfo

/**
 * Whether this device offers Live TV inputs to the app: the Live TV input is a Fire TV
 * (Amazon TV) feature.
 */
internal fun DeviceInfo.isSupported(): Boolean = isAmazonTv
