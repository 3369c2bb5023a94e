/*
 * Formats a log line quoting both user ids when received cards belong to a user other than the
 * current one.
 */
package app.core

internal class CardUserMismatchMessage(private val receivedUserId: String, private val currentUserId: String) : () -> String {
    override fun invoke(): String {
        return "The received cards are for user $receivedUserId and the current user is $currentUserId, the cards will be discarded and no changes will be made."
    }
}
