/*
 * Builds an error naming the key and value that could not be written to the user object JSON.
 */
package app.core

internal class UserObjectJsonWriteError(private val key: String, private val value: Any?) : Function0<String> {
    override fun invoke(): String {
        return "Failed to write to user object json from prefs with key: [" + key + "] value: [" + value + "]"
    }
}
