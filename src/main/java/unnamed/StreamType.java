package unnamed;

public enum StreamType {
    VOD,
    LIVE,
    DVR,
    AD,
    NONE,
    LINEAR_CHANNEL;

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(values());

    StreamType() {
    }
}
