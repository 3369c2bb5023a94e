/*
 * Four service states, each carrying the lowercase string used in JSON, so RUNNING gives "running"
 * through getJsonValue or toJsonPrimitive.
 */
package unnamed;

public enum ServiceStatus {
    STARTING("starting"),
    RUNNING("running"),
    STOPPED("stopped"),
    ERROR("error");

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(values());
    public static final ServiceStatusLookup Companion = new ServiceStatusLookup();
    private final String jsonValue;

    ServiceStatus(String jsonValue) {
        this.jsonValue = jsonValue;
    }

    /**
     * A null status makes this throw a NullPointerException.
     */
    public static final String getJsonValue(ServiceStatus status) {
        return status.jsonValue;
    }

    public static ReadOnlyList getEntries() {
        return (ReadOnlyList) $ENTRIES;
    }

    public final AttributeValue toJsonPrimitive() {
        return new AttributeValue(this.jsonValue);
    }
}
