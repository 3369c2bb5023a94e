/*
 * Supplies the fixed message for setting a URI without the URI click action.
 */
package app.core

internal object UriClickActionRequiredLog : Function0<String> {
    override fun invoke(): String {
        return "ClickAction of URI is required in order to set a non-null URI"
    }
}
