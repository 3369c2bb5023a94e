/*
 * Reports whether the device counts as low-end, plus a reason string.
 */
package rbak.dtv.foundation.android.interfaces

interface LowEndDeviceInterface {
    val isLowEndDevice: Boolean
    val lowEndReason: String
}
