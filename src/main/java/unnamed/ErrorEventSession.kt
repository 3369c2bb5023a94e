/*
 * Session id and error type, plus a replay flag that may be null.
 */
package unnamed

data class ErrorEventSession (
    val id: String,
    val type: ErrorEventType,
    val hasReplay: Boolean?
)
