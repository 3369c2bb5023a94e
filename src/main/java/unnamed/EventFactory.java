/*
 * Builds Event3 records and turns them into EventDto envelopes for sending. The create methods
 * read bit flags in mask: bit 1 swaps the given timestamp for the current time, bit 2 swaps in a
 * fresh otherMetadata map, bit 4 a fresh metadata map and bit 8 a fresh metrics map. All of them
 * finish in newWrapper with either no collector, the default one or the cache one.
 */
package unnamed;

import java.util.HashMap;
import java.util.List;

public abstract class EventFactory {
    public static final List loadedEvents;

    static {
        loadedEvents = IndexOverflowHelper.listOf(EventType.DatazoomLoaded);
    }

    /**
     * Argument order matters: otherMetadata comes fourth here but last in the Event3 constructor.
     */
    public static final Event3 newWrapper(long timestamp, MetricsCollector collector, EventType type, HashMap otherMetadata, HashMap metadata, HashMap metrics) {
        return new Event3(timestamp, collector, type, metadata, metrics, otherMetadata);
    }

    /**
     * Always stamps the current time and attaches no collector; mask 4 replaces the passed
     * metadata with a new empty map.
     */
    public static Event3 createEmpty(EventType type, HashMap metadata, int mask) {
        if((mask & 4) != 0) {
            metadata = new HashMap();
        }
        return EventFactory.newWrapper(System.currentTimeMillis(), null, type, new HashMap(), metadata, new HashMap());
    }

    public static final EventDto buildEnvelope(Event3 event, String sessionId, int eventCount) {
        String eventName;
        HashMap metadata = event.metadata;
        EventType type = event.type;
        // For a custom event the name comes from the metadata entry CustomEvent.event, so "seek"
        // gives custom_seek and a missing entry gives custom_event. The entry is removed from the
        // event's own map, and EVENT_COUNT is put into the event's own metrics, so both changes
        // stay on the event.
        if(type != EventType.CustomEvent) {
            eventName = type.eventName();
        }
        else {
            Object customName = metadata.get("CustomEvent.event");
            if(customName == null) {
                customName = "event";
            }
            metadata.remove("CustomEvent.event");
            eventName = "custom_" + customName;
        }
        HashMap metrics = event.metrics;
        metrics.put(MetricKey.EVENT_COUNT.key(), eventCount);
        return new EventDto("", "", sessionId, "", new EventInfo(eventName, event.timestamp, metrics, metadata), event.playerContext, event.deviceContext, new HashMap(), event.networkContext, event.mediaContext, new HashMap(), event.pageContext, event.sessionContext, new HashMap(), new HashMap(), new HashMap(), new HashMap());
    }

    public static Event3 createEvent(EventType type, long timestamp, HashMap otherMetadata, HashMap metadata, int mask) {
        long time = (mask & 1) == 0 ? timestamp : System.currentTimeMillis();
        if((mask & 2) != 0) {
            otherMetadata = new HashMap();
        }
        if((mask & 4) != 0) {
            metadata = new HashMap();
        }
        HashMap metrics = new HashMap();
        return EventFactory.newWrapper(time, DefaultMetricsCollector.INSTANCE, type, otherMetadata, metadata, metrics);
    }

    public static Event3 createEventWithCaches(EventType type, long timestamp, HashMap otherMetadata, HashMap metadata, HashMap metrics, int mask) {
        long time = (mask & 1) == 0 ? timestamp : System.currentTimeMillis();
        if((mask & 2) != 0) {
            otherMetadata = new HashMap();
        }
        if((mask & 4) != 0) {
            metadata = new HashMap();
        }
        if((mask & 8) != 0) {
            metrics = new HashMap();
        }
        return EventFactory.newWrapper(time, CacheMetricsCollector.INSTANCE, type, otherMetadata, metadata, metrics);
    }

    public static final String eventKey(EventType type) {
        return HashUtils.concat(type.name(), "_", type.category().name());
    }
}
