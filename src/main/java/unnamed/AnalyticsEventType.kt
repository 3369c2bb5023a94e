package unnamed

/**
 * The kind of an analytics event, as shown in the SDK's log lines.
 */
enum class AnalyticsEventType {
    TRACK,
    SCREEN,
    IDENTIFY;

    fun label(): String = name.lowercase()
}
