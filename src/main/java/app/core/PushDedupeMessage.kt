/*
 * Formats a log line for a push dedupe id that has already been seen.
 */
package app.core

internal class PushDedupeMessage(private val dedupeId: String) : () -> String {
    override fun invoke() =
        "Push dedupe id $dedupeId has already been " + "seen. Returning false."
}
