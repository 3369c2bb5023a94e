/*
 * Result codes paired with the HTTP status each maps to: Success to 200, ClientIdNotExisting to
 * 404.
 */
package unnamed;

public enum ResultCode {
    Success(200),
    ClientIdNotExisting(404);

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(values());
    private final int httpStatusCode;

    ResultCode(int httpStatusCode) {
        this.httpStatusCode = httpStatusCode;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
