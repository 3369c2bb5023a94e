/*
 * Returns the fixed text logged while a control in-app message is deserialized.
 */
package app.core

internal class ControlInAppDeserializeMessage : () -> String {
    override fun invoke(): String {
        return "Deserializing control in-app message."
    }
}
