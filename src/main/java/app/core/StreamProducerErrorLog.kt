/*
 * Supplies the fixed message for an unexpected exception in a stream producer.
 */
package app.core

internal object StreamProducerErrorLog : Function0<String> {
    override fun invoke(): String {
        return "Caught unexpected exception in stream producer"
    }
}
