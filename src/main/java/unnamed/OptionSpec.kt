package unnamed

/** A feature flag: a [RemoteConfigKey] that switches a feature on or off. */
interface OptionSpec : RemoteConfigKey {
    override val default: Boolean?
}

/** The feature flags the flag screens list. */
typealias FeatureFlagOption = OptionBase
