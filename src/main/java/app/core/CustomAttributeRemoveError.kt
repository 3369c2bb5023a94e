/*
 * Builds the error message naming the key of a custom attribute that could not be removed.
 */
package app.core

internal class CustomAttributeRemoveError(private val key: String) : Function0<String> {
    /**
     * @return the error message
     */
    override fun invoke(): String {
        return "Failed to remove custom attribute with key '$key'."
    }
}
