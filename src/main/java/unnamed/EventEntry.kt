/*
 * A record pairing an event type string with a numeric time.
 */
package unnamed

public data class EventEntry(val type: String, val time: Long)
