/*
 * Formats the warning for a flush interval below the minimum, quoting the configured value.
 */
package app.core

internal class FlushIntervalMessage(
    private val config: SessionConfig
) : () -> String {
    override fun invoke(): String {
        return "Flush interval was too low (${config.flushInterval}), moving to minimum of 1000 ms"
    }
}
