/*
 * Formats a dispatch recalculation log line from the session state, rendered by
 * SessionStateFormatter, and the last network level.
 */
package app.core

internal class SessionDispatchStateMessage(private val session: SessionConfig) : () -> String {
    override fun invoke() =
        "recalculateDispatchState called with session state: " +
            "${SessionStateFormatter.format(session.sessionState)} " +
            "lastNetworkLevel: " +
            "${session.lastNetworkLevel}"
}
