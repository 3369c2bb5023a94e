/*
 * Supplies the fixed message for ignoring a repeated in-app message click.
 */
package app.core

internal object InAppClickAlreadyLoggedLog : Function0<Any> {
    override fun invoke(): Any {
        return "Click already logged for this in-app message. Ignoring."
    }
}
