/*
 * Gives the fixed log text for a triggered action that has no fallback action.
 */
package app.core

internal class NoFallbackActionMessage : () -> String {
    override fun invoke(): String {
        return "Triggered action has no fallback action to perform. Doing nothing."
    }
}
