/*
 * Supplies an empty string for any caller expecting a String-returning function.
 */
package app.core

internal object EmptyStringMessage : Function0<String> {
    override fun invoke(): String = ""
}
