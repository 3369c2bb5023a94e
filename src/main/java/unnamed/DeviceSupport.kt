package unnamed

import android.os.Build

/**
 * Whether the app runs on an emulator rather than a device (the build's fingerprint, model,
 * hardware or product name says so). Push registration is skipped there.
 */
fun DeviceInfo.isEmulatorDevice(): Boolean =
    Build.FINGERPRINT.startsWith("generic") ||
        Build.FINGERPRINT.contains("emulator") ||
        Build.MODEL.contains("Emulator") ||
        Build.MODEL.contains("Android SDK built for") ||
        Build.HARDWARE == "goldfish" ||
        Build.HARDWARE == "ranchu" ||
        Build.PRODUCT.startsWith("sdk")

/**
 * Whether the device is one the user doesn't own: a hotel's or an operator's television, where
 * no per-user engagement messaging is set up.
 */
fun DeviceInfo.isUnsupportedDevice(): Boolean = isHotelTelevision() || isOperatorTelevision()
