package unnamed

/**
 * A trigger of the in-app review prompt: the prompt may show once the trigger [key] counted
 * [threshold] events; [secondsUntilRequest] is how long an event takes to count (e.g. seconds of
 * watching).
 */
data class TriggerConfig(
    val key: String,
    val threshold: Int,
    val secondsUntilRequest: Int,
)
