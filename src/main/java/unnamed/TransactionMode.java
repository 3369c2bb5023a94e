/*
 * Transaction commands: end, rollback, and three begin modes (exclusive, immediate and deferred),
 * with an entries list built from values().
 */
package unnamed;

public enum TransactionMode {
    END,
    ROLLBACK,
    BEGIN_EXCLUSIVE,
    BEGIN_IMMEDIATE,
    BEGIN_DEFERRED;

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());

    TransactionMode() {
    }
}
