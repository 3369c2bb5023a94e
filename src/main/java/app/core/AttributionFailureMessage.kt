/*
 * Yields the fixed message logged when attribution data cannot be set.
 */
package app.core

internal class AttributionFailureMessage : () -> String {
    override fun invoke() = "Failed to set attribution data."
}
