/*
 * Gives the fixed log text used when a custom attribute key is null.
 */
package app.core

internal class AttributeKeyNullMessage : Function0<String> {
    override fun invoke(): String {
        return "Custom attribute key cannot be null."
    }
}
