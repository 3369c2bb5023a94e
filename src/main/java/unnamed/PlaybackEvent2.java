/*
 * Lists playback events, each carrying an event name and a receiver key as fixed strings that the
 * two getters read back. ENTRIES holds the constants in declaration order, and getEntries returns
 * it.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PlaybackEvent2 {
    ENABLE_CAPTIONS("enableCaptions", "trackId"),
    DISABLE_CAPTIONS("disableCaptions", "trackId"),
    DVR_STATUS("", "status"),
    NERD_MODE_STATUS("nerdMode", "status"),
    CURRENT_CAPTIONS("ccCurrent", "trackId"),
    CAPTION_TRACK_LIST("ccList", "tracks"),
    AUDIO_TRACK_LIST("audioList", "tracks"),
    SESSION_STATUS("session", "status"),
    RECEIVER_IN_BACKGROUND("backgrounded", "status");

    public static final PlaybackEventCompanion Companion;
    private static final EnumEntries ENTRIES;
    private final String eventName;
    private final String eventReceiverKey;


    static {
        // Built in the static block after every constant exists, from values(), so its order
        // matches the declarations.
        ENTRIES = EnumEntriesKt.enumEntries(values());
        Companion = new PlaybackEventCompanion();
    }

    public static EnumEntries getEntries() {
        return ENTRIES;
    }

    /**
     * The first argument becomes the event name and the second becomes the receiver key.
     */
    PlaybackEvent2(String name, String message) {
        this.eventName = name;
        this.eventReceiverKey = message;
    }

    public final String getEventName() {
        return this.eventName;
    }

    public final String getEventReceiverKey() {
        return this.eventReceiverKey;
    }
}
