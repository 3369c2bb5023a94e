/*
 * Result codes, each paired with an HTTP status: 200 for success and 412 or 409 for the two
 * failure cases, read back through getHttpStatusCode.
 */
package unnamed;

public enum ResponseCode {
    Success(200),
    MoreThanTwiceAYear(412),
    PolicyValidationFailed(409);

    private static final EntryList $ENTRIES = new ArrayEntryList(values());
    private final int httpStatusCode;

    ResponseCode(int i) {
        this.httpStatusCode = i;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
