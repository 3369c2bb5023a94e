/*
 * Formats a size warning that quotes the character length of the value's string form.
 */
package app.core

internal class JsonArraySizeMessage(private val value: Any) : () -> String {
    override fun invoke() = "JSON Array size (${value.toString().length} bytes) exceeds 76800"
}
