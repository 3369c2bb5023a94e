package unnamed

import android.content.res.Resources

/** What the game's layout needs to know of the device. */
object DeviceFlags {
    /** A screen at least 600 dp wide at its narrowest counts as a tablet. */
    val isTablet: Boolean
        get() = Resources.getSystem().configuration.smallestScreenWidthDp >= 600
}
