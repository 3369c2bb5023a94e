/*
 * Returns the fixed log line announcing that Push Max data is being sent.
 */
package app.core

internal class PushMaxSendMessage : () -> String {
    override fun invoke(): String {
        return "Sending Push Max data"
    }
}
