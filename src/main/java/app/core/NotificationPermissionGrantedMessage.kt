/*
 * Supplies a fixed log message saying notification permission is already granted.
 */
package app.core

internal object NotificationPermissionGrantedMessage : Function0<String> {
    override fun invoke(): String = "Notification permission already granted, doing nothing."
}
