package unnamed;

/**
 * Each constant keeps its HTTP status code, read through getHttpStatusCode.
 */
public enum DmcStatus {
    Success(200),
    NoActiveDmcForUser(404);

    private final int httpStatusCode;

    private static final mt3 $ENTRIES = new nt3(values());

    private DmcStatus(int i) {
        this.httpStatusCode = i;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
