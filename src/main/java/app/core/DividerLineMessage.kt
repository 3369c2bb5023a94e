/*
 * Returns a fixed row of asterisks used as a divider in log output.
 */
package app.core

internal class DividerLineMessage : Function0<String> {
    override fun invoke(): String {
        return "******************************************************************"
    }
}
