/*
 * Returns the fixed log text for reporting push permission as granted on Tiramisu or later.
 */
package app.core

internal class TiramisuPushPermissionMessage : () -> String {
    override fun invoke(): String {
        return "shouldReportPushPermissionsAsGranted: Returning true since notifications enabled" +
            " is true and device has upgraded to Tiramisu or beyond."
    }
}
