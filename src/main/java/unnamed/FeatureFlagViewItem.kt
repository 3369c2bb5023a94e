/*
 * Display row for one feature flag: name, state, override source, optional description.
 */
package unnamed

data class FeatureFlagViewItem(
    val name: String,
    val enabled: Boolean,
    val overrideSource: FeatureFlagOverrideSource,
    val description: String?,
)
