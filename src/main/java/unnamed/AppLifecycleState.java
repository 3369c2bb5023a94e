/*
 * Two lifecycle states, with a static entries list built from values() once, when the enum class
 * initializes.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AppLifecycleState{
    FOREGROUNDED,
    BACKGROUNDED;
    private static final EnumEntries $ENTRIES;
    
    AppLifecycleState() {
    } // constructor AppLifecycleState
    
    static {
        $ENTRIES = EnumEntriesKt.enumEntries(AppLifecycleState.values());
    } // static
} // enum AppLifecycleState
