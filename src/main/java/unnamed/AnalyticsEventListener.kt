package unnamed

/** Receives the game's analytics events (name and properties) for the host app. */
interface AnalyticsEventListener {
    fun onEvent(name: String, data: Map<String, Any?>)
}
