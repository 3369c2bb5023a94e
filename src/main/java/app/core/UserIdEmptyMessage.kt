/*
 * Supplies a fixed log message for rejecting an empty user ID.
 */
package app.core

internal object UserIdEmptyMessage : Function0<String> {
    override fun invoke(): String = "userId is empty in updateLastUserId. Rejecting."
}
