package unnamed

import com.dorrilix.analytics.models.Event

/**
 * Tells whether analytics events may be sent at all (the selected brand's analytics support).
 */
interface ForwardingPolicy {
    val isSupported: Boolean
}

/** The same policy under the names the analytics module and the switching provider use. */
typealias AnalyticsPolicy = ForwardingPolicy

typealias AnalyticsForwardingPolicy = ForwardingPolicy

/**
 * The device's part of every analytics event: its platform name and the properties added to
 * each track and screen event.
 */
interface DeviceContext {
    val analyticsPlatformType: String

    fun buildUniversalProperties(): Map<String, String>
}

typealias AnalyticsDeviceContext = DeviceContext

/**
 * Receives every analytics event, sent or not (e.g. the crash reporter's breadcrumb log).
 */
interface CompanionLogging {
    fun logAnalyticsEvent(event: Event)
}

typealias AnalyticsCompanionLogging = CompanionLogging

/**
 * The platform name analytics reports for a device: Amazon devices as Fire TV or Kindle Fire,
 * then TV, XR, Horizon OS, tablet and phone.
 */
fun analyticsPlatformType(deviceInfo: DeviceInfo): String {
    val isTv = deviceInfo.deviceType() == DeviceType.TV
    if (deviceInfo.isAmazon()) {
        return if (isTv) "firetv" else "kindlefire"
    }
    return when (deviceInfo.deviceType()) {
        DeviceType.TV -> "androidtv"
        DeviceType.XR -> "androidxr"
        DeviceType.HORIZON_OS -> "metahorizonos"
        DeviceType.TABLET -> "androidtablet"
        else -> "androidphone"
    }
}

/** [analyticsPlatformType] of this device. */
@JvmName("analyticsPlatformTypeOf")
fun DeviceInfo.analyticsPlatformType(): String = analyticsPlatformType(this)
