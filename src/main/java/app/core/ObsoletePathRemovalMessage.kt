/*
 * Formats a cache log line that names the obsolete local path and the obsolete remote path it
 * belongs to.
 */
package app.core

internal class ObsoletePathRemovalMessage(
    private val localPath: String,
    private val remotePath: String
) : () -> String {
    override fun invoke(): String {
        return "Removing obsolete local path $localPath for obsolete remote path $remotePath from cache."
    }
}
