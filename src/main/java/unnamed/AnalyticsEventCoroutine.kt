package unnamed

import com.dorrilix.analytics.data.models.AnalyticsPayload
import java.util.Collections
import java.util.UUID

/**
 * Assembles async data and combines into a single object.
 */
internal suspend fun AnalyticsEventCoroutine(
    tracker: AnalyticsContextBuilder,
    eventName: String?,
    eventType: AnalyticsEventType,
    eventProperties: Map<String, Any>,
    contextProperties: Map<String, Any>,
    previousPage: Map<String, Any>,
): AnalyticsPayload {
    // This is a fresh random id per call and ties the log lines below to this payload.
    val eventHash = "appkit-${UUID.randomUUID()}"

    // override event name if necessary
    val namedEventProperties = when {
        // SCREEN events are always renamed to "page_view", even when eventName is given.
        eventType == AnalyticsEventType.SCREEN && eventProperties.get("event_name") != "page_view" -> {
            // Page tracking events (page_view)
            eventProperties.toMutableMap().apply { put("event_name", "page_view") }
        }

        // putIfAbsent lets an event_name already present in eventProperties win over the eventName
        // parameter.
        eventName != null -> {
            // Custom events
            eventProperties.toMutableMap().apply { putIfAbsent("event_name", eventName) }
        }

        else -> {
            // We don't know what type of event this is, just use the default properties
            eventProperties
        }
    }

    // Merge event-level properties with global configured properties
    val mergedEventProperties = LinkedHashMap(namedEventProperties).apply {

        // Context properties overwrite event properties that share a key.
        putAll(contextProperties)

        // Previous page (only added when context properties are present)
        if (contextProperties.isNotEmpty()) {
            // An empty previousPage becomes the string "unspecified", so this value is either a
            // Map or a String.
            put("previous_page", previousPage.ifEmpty { "unspecified" })
        }
    }

    // Merge tag properties that should be applied to all events
    val finalEventProperties = mergedEventProperties + tracker.tags.orEmpty()

    // Add session and client information
    val properties = finalEventProperties + buildMap {
        // These are added last, so they override same-named keys from tags or context.
        put("session_id", tracker.timeProvider.getSessionId())
        put("client_id", tracker.deviceInfo?.clientId ?: "unspecified")
    }

    with(tracker.storage) {
        info(
            "Creating event payload",
            mapOf(
                "Event" to eventHash,
                "Type" to eventType.label(),
                "Name" to (eventName ?: "undefined")
            )
        )

        // This logs the caller's original properties, not the merged ones.
        debugWith(
            "Event properties: $eventProperties",
            mapOf(
                "Event" to eventHash,
                "Type" to eventType.label(),
                "Name" to (eventName ?: "undefined")
            )
        )
    }

    // "action" is read from the merged properties, and a non-String value becomes null.
    return AnalyticsPayload(
        eventHash,
        tracker.context,
        buildMap { properties.forEach { (key, value) -> if (value != null) put(key, value) } },
        properties["action"] as? String,
        tracker.userId,
        tracker.traits,
        tracker.integrations,
        System.currentTimeMillis().asTimestamp(),
        null,
    ).also {
        tracker.storage.info(
            "Event payload created",
            Collections.singletonMap("Event", eventHash)
        )
    }
}
