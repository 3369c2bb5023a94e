package unnamed

import android.os.Build

object DeviceFeatures {
    /** Picture-in-picture exists from Android 8.0 on. */
    fun isPipSupported(): Boolean = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
}
