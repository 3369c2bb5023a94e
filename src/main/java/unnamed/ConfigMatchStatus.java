package unnamed;

/**
 * Match outcomes, each paired with the HTTP status code to report.
 */
public enum ConfigMatchStatus {
    Success(200),
    NotMatchingConfiguration(409);

    private static final ReadOnlyList entries = new EnumEntriesList(values());
    private final int httpStatusCode;

    ConfigMatchStatus(int obj) {
        this.httpStatusCode = obj;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
