/*
 * Serializable reply holding event items and status strings; every field is nullable and defaults
 * to null.
 */
package unnamed

import kotlinx.serialization.Serializable

@Serializable
data class EventResponse(
    var hasErrors: String? = null,
    var itemCount: String? = null,
    var statusCode: String? = null,
    var items: List<EventItem>? = null,
    var status: String? = null
)
