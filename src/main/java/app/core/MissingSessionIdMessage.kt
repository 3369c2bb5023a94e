/*
 * Returns the fixed log text stating that a session ID should be present at this point.
 */
package app.core

internal class MissingSessionIdMessage : () -> String {
    override fun invoke() = "There should be a session ID here"
}
