package unnamed

/** Where the value of a flag or config property comes from, when not from its default. */
enum class FeatureFlagOverrideSource {
    /** No override: the default. */
    NO_OVERRIDE,

    /** A local override set on this device (debug screens). */
    LOCAL,

    /** The remote configuration. */
    REMOTE,
}
