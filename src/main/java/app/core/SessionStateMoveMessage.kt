/*
 * Formats a state transition log line, adding the source state formatted at the given time on a
 * new line.
 */
package app.core

internal class SessionStateMoveMessage(
    private val from: SessionState,
    private val to: SessionStateTarget,
    private val time: Long
) : () -> String {
    override fun invoke() = "Moving from ${from.state} -> $to with time $time for \n${from.format(time)}"
}
