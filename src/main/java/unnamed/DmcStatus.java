/*
 * Lists two outcomes, each carrying an HTTP status code that getHttpStatusCode returns: 200 for
 * Success and 404 for NoActiveDmcForUser.
 */
package unnamed;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum DmcStatus {
    Success(200),
    NoActiveDmcForUser(404);

    private final int httpStatusCode;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    private DmcStatus(int i) {
        this.httpStatusCode = i;
    }

    public final int getHttpStatusCode() {
        return this.httpStatusCode;
    }
}
