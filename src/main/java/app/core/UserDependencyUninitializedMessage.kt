/*
 * Gives the fixed log text for skipping error publishing while the user dependency manager is
 * uninitialized.
 */
package app.core

internal class UserDependencyUninitializedMessage : () -> String {
    override fun invoke(): String {
        return "User dependency manager is uninitialized. Not publishing error."
    }
}
