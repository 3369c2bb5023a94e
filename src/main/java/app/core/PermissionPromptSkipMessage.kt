/*
 * Returns the fixed log text for skipping a push permission prompt that would not display.
 */
package app.core

internal class PermissionPromptSkipMessage : () -> String {
    override fun invoke(): String {
        return "Permission prompt would not display, not attempting to request push permission prompt."
    }
}
