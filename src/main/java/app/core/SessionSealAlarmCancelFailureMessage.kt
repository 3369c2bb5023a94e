/*
 * Supplies the fixed log text for failing to cancel the session seal alarm.
 */
package app.core

internal class SessionSealAlarmCancelFailureMessage : () -> String {
    override fun invoke() = "Failed to cancel session seal alarm"
}
