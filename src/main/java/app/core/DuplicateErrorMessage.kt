/*
 * Formats the log line for a skipped duplicate error, using the throwable's string form.
 */
package app.core

internal class DuplicateErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String {
        return "Not logging duplicate error: $error"
    }
}
