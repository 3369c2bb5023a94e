/*
 * Builds a readable status line about whether the device counts as low-end.
 */
package rbak.dtv.foundation.android.screens.account.settings

fun lowEndDeviceStatusText(isLowEnd: Boolean, isTv: Boolean, lowEndReason: String): String {
    // isTv only matters when isLowEnd is true. For example, isLowEnd=true, isTv=false and reason
    // "x" give "Low-end device: some features like carousel previews are off (x)".
    return (if (!isLowEnd) "Not a low-end device" else if (isTv) "Low-end device: some features like carousel previews and autoscroll are off" else "Low-end device: some features like carousel previews are off") + " (" + lowEndReason + ")"
}
