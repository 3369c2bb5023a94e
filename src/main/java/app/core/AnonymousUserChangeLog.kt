/*
 * Builds a log line naming the new anonymous user id, including null.
 */
package app.core

internal class AnonymousUserChangeLog(private val userId: String?) : Function0<String> {
    override fun invoke(): String {
        return "Changing anonymous user to " + userId
    }
}
