/*
 * Returns the fixed log line announcing that Amazon Device Messaging setup begins.
 */
package app.core

internal class AmazonMessagingFoundMessage : () -> String {
    override fun invoke() = "Amazon Device Messaging found. Setting up Amazon Device Messaging"
}
