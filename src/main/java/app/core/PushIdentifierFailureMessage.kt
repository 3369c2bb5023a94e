/*
 * Supplies the fixed log text for failing to validate and store a push identifier.
 */
package app.core

internal class PushIdentifierFailureMessage : () -> String {
    override fun invoke() = "Failed to validate and store push identifier"
}
