/*
 * Supplies the fixed message for skipping a retrieval because feature flags are already
 * initialized.
 */
package app.core

internal object FeatureFlagsAlreadyInitLog : Function0<String> {
    override fun invoke(): String {
        return "Feature Flags already initialized. Not retrieving."
    }
}
