/*
 * Maps SqliteJournalMode ordinals to switch labels, TRUNCATE to 1 and WRITE_AHEAD_LOGGING to 2,
 * leaving other modes at 0.
 */
package unnamed;

public abstract class JournalModeSwitchMap {
    public static final int[] $SwitchMap$unnamed$SqliteJournalMode;

    static {
        int[] ordinals = new int[SqliteJournalMode.values().length];
        try {
            ordinals[SqliteJournalMode.TRUNCATE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            ordinals[SqliteJournalMode.WRITE_AHEAD_LOGGING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$unnamed$SqliteJournalMode = ordinals;
    }
}
