package unnamed

// Questions about the device type that layouts and managers ask of a DeviceInfo.

fun DeviceInfo.isTv(): Boolean = deviceType == DeviceType.TV

@get:JvmName("isTvValue")
val DeviceInfo.isTv: Boolean get() = isTv()

fun DeviceInfo.isTvDevice(): Boolean = isTv()

@JvmName("isTvDeviceOf")
fun isTvDevice(deviceInfo: DeviceInfo): Boolean = deviceInfo.isTv()

fun DeviceInfo.isTelevision(): Boolean = isTv()

fun DeviceInfo.isTablet(): Boolean = deviceType == DeviceType.TABLET

val DeviceInfo.isTabletDevice: Boolean get() = isTablet()

fun DeviceInfo.isMobile(): Boolean = deviceType == DeviceType.MOBILE

fun DeviceInfo.isPhone(): Boolean = isMobile()

val DeviceInfo.isPhoneDevice: Boolean get() = isMobile()

/** A compact screen is a phone's. */
fun DeviceInfo.isCompact(): Boolean = isMobile()

/** Tablets, TVs and headsets have large screens; phones don't. */
fun DeviceInfo.isLargeScreen(): Boolean = deviceType != DeviceType.MOBILE

@get:JvmName("isLargeScreenValue")
val DeviceInfo.isLargeScreen: Boolean get() = isLargeScreen()

/** The system's share sheet exists on every device but a TV. */
fun DeviceInfo.canShare(): Boolean = !isTv()

fun DeviceInfo.isXr(): Boolean = deviceType == DeviceType.XR

/** XR and Horizon OS headsets show the app in space. */
fun DeviceInfo.isSpatial(): Boolean = deviceType == DeviceType.XR || deviceType == DeviceType.HORIZON_OS

val DeviceInfo.isHorizonDevice: Boolean get() = deviceType == DeviceType.HORIZON_OS

/** The mobile layout shows a navigation rail instead of a bottom bar only on tablets. */
fun DeviceInfo.supportsNavigationRail(): Boolean = isTablet()

/** TV layouts are designed for a 1920 px wide screen and scale with the screen width. */
val DeviceInfo.usesScreenWidthOverride: Boolean get() = isTv()
