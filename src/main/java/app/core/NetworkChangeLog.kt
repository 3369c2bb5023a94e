/*
 * Builds a log line containing the string form of the received network change event.
 */
package app.core

internal class NetworkChangeLog(private val event: NetworkChangeEvent) : Function0<String> {
    /**
     * @return the log message
     */
    override fun invoke(): String {
        return "Got network change event: $event"
    }
}
