package unnamed

/** What the feature-flags debug screen asks of its view model: load the list, set or reset a flag's override. */
sealed class FeatureFlagAction

/** The intents of the feature-flags screen under the name its view model uses. */
typealias FeatureFlagsIntent = FeatureFlagAction

/** Loads the flag list. */
object FlagsFetchEvent : FeatureFlagAction()

/** Removes the local override of the flag titled [name]. */
data class FeatureFlagReset(val name: String) : FeatureFlagAction()

/** The flags the feature-flags screen lists. */
data class FeatureFlagsViewModelState(val items: List<FeatureFlagViewItem>)

/** The flag of [flags] titled [name] (the screens name a flag by its title), null without one. */
fun findFeatureFlag(name: String, flags: List<FeatureFlagOption>): FeatureFlagOption? =
    flags.find { it.title == name }
