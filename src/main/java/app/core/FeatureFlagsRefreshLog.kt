/*
 * Supplies the fixed message logged before a feature flags refresh request is posted.
 */
package app.core

internal object FeatureFlagsRefreshLog : Function0<String> {
    override fun invoke(): String = "Posting feature flags refresh request."
}
