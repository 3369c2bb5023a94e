/*
 * Lists six stream kinds, and $ENTRIES caches their values() array as a Kotlin EnumEntries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum StreamType {
    VOD,
    LIVE,
    DVR,
    AD,
    NONE,
    LINEAR_CHANNEL;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    StreamType() {
    }
}
