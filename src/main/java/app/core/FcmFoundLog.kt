/*
 * Supplies the fixed message logged when Firebase Cloud Messaging setup begins.
 */
package app.core

internal object FcmFoundLog : Function0<String> {
    override fun invoke(): String {
        return "Firebase Cloud Messaging found. Setting up Firebase Cloud Messaging."
    }
}
