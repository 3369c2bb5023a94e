/*
 * Builds a log line naming the no-op or network executor, with the timestamp formatted by the
 * given SessionState.
 */
package app.core

internal class ExecutorRunMessage(private val noOp: Boolean, private val timeFormatter: SessionState, private val timestamp: Long) : Function0<String> {

    override fun invoke(): String = "Running on " + (if (noOp) "no-op" else "network") + " executor for " + timeFormatter.formatTime(timestamp)
}
