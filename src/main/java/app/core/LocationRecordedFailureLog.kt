/*
 * Supplies the fixed message for a location recorded event that failed.
 */
package app.core

internal object LocationRecordedFailureLog : Function0<Any> {
    /**
     * @return failure message
     */
    override fun invoke(): Any {
        return "Failed to log location recorded event."
    }
}
