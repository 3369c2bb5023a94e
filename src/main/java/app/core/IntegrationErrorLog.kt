/*
 * Supplies one fixed line of warning text, framed by asterisks.
 */
package app.core

internal object IntegrationErrorLog : Function0<Any> {
    override fun invoke(): Any {
        return "** is potentially an integration error. Please ensure that your **"
    }
}
