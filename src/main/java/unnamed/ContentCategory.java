/*
 * Lists the five categories a piece of content can belong to, with a cached entries list.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ContentCategory {
    EVENT_STOP,
    FILM,
    SHOW,
    SUB_CHANNEL,
    OTHER;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
