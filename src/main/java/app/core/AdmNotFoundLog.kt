/*
 * Supplies the fixed message logged when the ADM class cannot be found.
 */
package app.core

internal object AdmNotFoundLog : Function0<String> {
    override fun invoke(): String {
        return "com.amazon.device.messaging.ADM not found"
    }
}
