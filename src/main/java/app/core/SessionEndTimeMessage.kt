/*
 * Formats a warning for a session whose end time precedes its start time, quoting both values.
 */
package app.core

internal class SessionEndTimeMessage(
    private val endTime: Double,
    private val session: SessionTimeRecord
) : () -> String {
    override fun invoke(): String {
        return "End time '$endTime' for session is less than the start time '" +
            "${session.startTime}' for this session."
    }
}
