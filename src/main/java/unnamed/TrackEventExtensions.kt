package unnamed

import com.dorrilix.analytics.exoplayer.models.VideoTrackingEvent
import com.dorrilix.analytics.models.Event
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.databind.ObjectMapper

private val mapper = ObjectMapper()
private val mapType = object : TypeReference<Map<String, Any?>>() {}

/**
 * The video event as the analytics API tracks it: its name, and the common video properties
 * together with the event's own ones.
 */
fun VideoTrackingEvent.toTrackEvent(): Event.TrackEvent {
    val common: Map<String, Any?> = mapper.convertValue(commonVideoEventProperties, mapType)
    val own: Map<String, Any?> = mapper.convertValue(this, mapType)
        .filterKeys { it != "eventName" && it != "commonVideoEventProperties" }
    val properties = (common + own).filterValues { it != null }.mapValues { it.value as Any }
    return Event.TrackEvent(eventName, properties)
}

