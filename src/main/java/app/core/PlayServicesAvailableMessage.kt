/*
 * Gives the fixed log line reporting that Google Play Services is available.
 */
package app.core

internal class PlayServicesAvailableMessage : () -> String {
    override fun invoke(): String {
        return "Google Play Services is available."
    }
}
