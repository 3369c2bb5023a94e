/*
 * Supplies the fixed message for a session open attempted with no activity.
 */
package app.core

internal object NullActivitySessionLog : Function0<Any> {
    override fun invoke(): Any {
        return "Cannot open session with null activity."
    }
}
