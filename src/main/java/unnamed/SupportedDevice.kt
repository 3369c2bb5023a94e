package unnamed

/**
 * Whether the device is one the app supports under a partner arrangement: a branded partner model, a
 * hotel television or an operator television. The player builds no interactive (EaseLive) overlay on
 * these.
 */
fun isSupportedDevice(providedDeviceInfo: DeviceInfo): Boolean =
    providedDeviceInfo.isBrandedModel ||
        providedDeviceInfo.isHotelTelevision ||
        providedDeviceInfo.isOperatorTelevision
