/*
 * Five callback events in declaration order; $ENTRIES wraps the values() array in a read-only list
 * once, at class load.
 */
package unnamed;

public enum SqliteCallbackEvent {
    ON_CONFIGURE,
    ON_CREATE,
    ON_UPGRADE,
    ON_DOWNGRADE,
    ON_OPEN;

    private static final ReadOnlyList $ENTRIES;

    private SqliteCallbackEvent() {
    }

    static {
        SqliteCallbackEvent[] enumConstantsArray = values();
        $ENTRIES = new EnumValueList(enumConstantsArray);
    }
}
