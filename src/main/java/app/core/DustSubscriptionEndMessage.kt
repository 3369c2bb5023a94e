/*
 * Returns the fixed log line announcing that a DUST subscription is ending.
 */
package app.core

internal class DustSubscriptionEndMessage : () -> String {
    override fun invoke() = "Ending DUST subscription"
}
