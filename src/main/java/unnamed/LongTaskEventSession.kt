/*
 * Groups a string id, a TrafficSource type and a nullable replay flag, compared by value.
 */
package unnamed

data class LongTaskEventSession(
    val id: String,
    val type: TrafficSource,
    val hasReplay: Boolean?
)
