/*
 * Gives the fixed log text explaining why push permissions are reported as granted after
 * notifications became enabled.
 */
package app.core

internal class PushPermissionGrantedMessage : () -> String {
    override fun invoke(): String {
        return "shouldReportPushPermissionsAsGranted: Returning true given that push is permissible now and notifications enabled transitioned to true."
    }
}
