package unnamed

data class TriggerState(
    val key: String,
    val currentCount: Int,
    val threshold: Int,
) {
    /**
     * Computed once at construction, e.g. "daily_open", 3, 5 gives "Daily open: 3/5".
     */
    val description: String = run {
        val readable = key.replace("_", " ").replaceFirstChar { it.uppercase() }
        "$readable: $currentCount/$threshold"
    }
}
