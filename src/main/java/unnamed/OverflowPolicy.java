/*
 * Two named policies, DROP_OLDEST and IGNORE_NEWEST, with an entries list built from values().
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum OverflowPolicy {
    DROP_OLDEST,
    IGNORE_NEWEST;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
