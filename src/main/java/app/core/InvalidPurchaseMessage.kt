/*
 * Supplies the fixed log text for a purchase rejected because of invalid properties.
 */
package app.core

internal class InvalidPurchaseMessage : () -> String {
    override fun invoke(): String {
        return "Purchase logged with invalid properties. Not logging custom event to Braze."
    }
}
