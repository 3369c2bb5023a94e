/*
 * Formats a log line that quotes a remote URL and the local URI replacing it.
 */
package app.core

internal class RemoteUrlReplacementMessage(
    private val remoteUrl: String,
    private val localUri: String
) : () -> String {
    override fun invoke(): String {
        return "Replacing remote url \"$remoteUrl\" with local uri \"$localUri\""
    }
}
