package unnamed;

/**
 * Looks up a cast receiver event (PlaybackEvent2) by the name the receiver sends in a message's
 * "event" field.
 */
public final class PlaybackEventCompanion {
    /**
     * The event whose eventName is value; an unknown name throws IllegalArgumentException.
     */
    public final PlaybackEvent2 fromValue(String value) {
        for (PlaybackEvent2 event : PlaybackEvent2.values()) {
            if (event.getEventName().equals(value)) {
                return event;
            }
        }
        throw new IllegalArgumentException("Unknown cast event: " + value);
    }
}
