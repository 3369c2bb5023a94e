/*
 * Four playback states, also exposed as an entry list built once from values().
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;

/**
 * Playback states of the player.
 */
public enum PlaybackState2 {
    PLAYING,
    RESUME,
    PAUSE,
    END;

    private static final EntryList $ENTRIES;

    static {
        $ENTRIES = EnumEntriesKt.enumEntries(values());
    }
}
