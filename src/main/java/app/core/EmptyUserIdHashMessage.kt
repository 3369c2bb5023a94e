/*
 * Supplies the fixed log text used when the saved user id hash is null or empty.
 */
package app.core

internal class EmptyUserIdHashMessage : () -> String {
    override fun invoke(): String = "The saved user id hash was null or empty."
}
