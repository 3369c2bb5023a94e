/*
 * Turns OS version, app version and display capability data into a "Device Info" section. The
 * section holds five labelled items in a fixed order, and each item goes through addItem with the
 * caller's isTv flag. The locale argument is not read. Equality and hashing use the three stored
 * values plus the fixed player and HDMI fields.
 */
package unnamed

import java.util.Locale

class GeekModeDeviceInfo(
    val osVersion: Int?,
    val appVersion: String?,
    displayCapability: ArrayList<*>?
) : InfoSource {

    /**
     * The constructor's ArrayList is kept here and exposed as a read-only List.
     */
    val displayCapability: List<*>? = displayCapability

    // The player version is always empty and no HDMI version is reported
    override fun toInfoSection(isTv: Boolean, locale: Locale): InfoSection {
        val items = buildList {
            // osVersion!! throws NullPointerException when osVersion is null, so this method needs
            // it to be set, while every other value may be null.
            addItem("OS Version", osVersion!!.toString(), isTv)
            addItem("App Version", appVersion, isTv)
            addItem("Player Version", "", isTv)
            // The HDR item shows the list's toString, for example "[a, b]", or null when no list
            // was given.
            addItem("HDR Enabled", displayCapability?.toString(), isTv)
            addItem("HDMI Version", null, isTv)
        }

        return InfoSection("Device Info", items)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeekModeDeviceInfo) return false

        if (osVersion != other.osVersion) return false
        if (appVersion != other.appVersion) return false
        if (displayCapability != other.displayCapability) return false

        return true
    }

    override fun hashCode(): Int {
        // A null osVersion contributes 0 to the hash, as the other nullable properties do.
        var result = osVersion?.hashCode() ?: 0
        result = 31 * result + (appVersion?.hashCode() ?: 0)
        // The constant empty player version is mixed in here, and the final multiply by 31 adds
        // nothing, the same as a null HDMI field contributing zero.
        result = 31 * result + "".hashCode()
        result = 31 * result + (displayCapability?.hashCode() ?: 0)
        return 31 * result
    }

    override fun toString(): String =
        "GeekModeDeviceInfo(osVersion=$osVersion, appVersion=$appVersion, playerVersion=, " +
            "displayCapability=$displayCapability, hdmiVersionIfSupported=null)"
}
