/*
 * Supplies a fixed log message for failing to read required push max fields.
 */
package app.core

internal object PushMaxFieldsErrorMessage : Function0<String> {
    override fun invoke(): String = "Error getting required push max fields. Disabling push max."
}
