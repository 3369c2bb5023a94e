/*
 * Two message kinds, EVENT and META, each carrying a fixed short identifier, 0 and 1, read through
 * getIdentifier.
 */
package unnamed;

public enum MessageKind {
    EVENT((short) 0),
    META((short) 1);

    private static final EnumEntries $ENTRIES = new EnumEntriesList(values());
    private final short identifier;

    MessageKind(short identifier) {
        this.identifier = identifier;
    }

    public final short getIdentifier() {
        return identifier;
    }
}
