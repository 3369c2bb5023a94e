/*
 * Formats the log line for an unsupported custom attribute value, which may be null.
 */
package app.core

internal class UnsupportedAttributeMessage(private val value: Any?) : () -> String {
    override fun invoke(): String {
        return "Could not add unsupported custom attribute type with value: $value"
    }
}
