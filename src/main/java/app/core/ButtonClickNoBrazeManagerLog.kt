/*
 * Supplies the fixed message for a button click that cannot be logged.
 */
package app.core

internal object ButtonClickNoBrazeManagerLog : Function0<Any> {
    override fun invoke(): Any {
        return "Cannot log a button click because the BrazeManager is null."
    }
}
