package unnamed

/** Why the territory (the country the content API serves) is checked again. */
enum class RevalidationReason {
    /** The app started. */
    APP_LAUNCH,

    /** The network changed: pooled connections may point at the old route. */
    NETWORK,

    /** The app came back to the foreground. */
    FOCUS,
}
