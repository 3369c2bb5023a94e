/*
 * Formats the log line for a failed email subscription change, quoting the requested subscription
 * type.
 */
package app.core

import com.braze.enums.NotificationSubscriptionType

internal class EmailSubscriptionFailureMessage(private val type: NotificationSubscriptionType) : () -> String {
    override fun invoke() = "Failed to set email notification subscription to: $type"
}
