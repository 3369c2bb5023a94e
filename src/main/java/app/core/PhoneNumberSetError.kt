/*
 * Builds the error text naming the phone number that could not be set, including null.
 */
package app.core

internal class PhoneNumberSetError(private val phoneNumber: String?) : Function0<String> {
    /**
     * @return the error message
     */
    override fun invoke(): String {
        return "Failed to set phone number to: $phoneNumber"
    }
}
