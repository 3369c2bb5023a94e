/*
 * Four theme modes, plus a Kotlin EnumEntries list built once from values() for ordered access.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ThemeMode {
    COLORFUL,
    MONOCHROMATIC,
    TRANSLUCENT,
    IDLE;

    public static EnumEntries<ThemeMode> getEntries() {
        return $ENTRIES;
    }

    private static final EnumEntries<ThemeMode> $ENTRIES = EnumEntriesKt.enumEntries(ThemeMode.values());
}
