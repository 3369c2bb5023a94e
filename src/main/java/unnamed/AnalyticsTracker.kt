package unnamed

/** Where the user started casting from. */
enum class CastEntryPoint {
    DEVICE_LIST,
}

/** Records the user's cast actions for analytics. */
interface AnalyticsTracker {
    /** The user chose [target] from [entryPoint]. */
    fun trackEvent(entryPoint: CastEntryPoint, target: String)
}
