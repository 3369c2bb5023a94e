/*
 * Lazily builds a log message reporting the new last successful location request time.
 */
package app.core

internal class LocationRequestTimeMessage(private val timestamp: Long) : Function0<String> {
    override fun invoke(): String =
        "Updating the last successful location request time to: $timestamp"
}
