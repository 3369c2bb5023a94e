/*
 * Snapshot of a request's state as kind 0 to 3 with progress and byte counts. fromStatus checks
 * failed, then succeeded, then pending, so a status both failed and succeeded yields kind 3. Only
 * kind 1 carries nonzero progress and bytes.
 */
package unnamed;

public final class ViewState3 {

    public final byte kind;
    public final int progress;
    public final int bytesLoaded;

    public ViewState3(int kind, int progress, int bytesLoaded) {
        // Narrows the kind to a byte; every value fromStatus produces fits.
        this.kind = (byte) kind;
        this.progress = progress;
        this.bytesLoaded = bytesLoaded;
    }

    public static ViewState3 fromStatus(RequestInfo status) {
        if (status.failed) return new ViewState3(3, 0, 0);
        if (status.succeeded) return new ViewState3(2, 0, 0);
        if (status.pending) return new ViewState3(0, 0, 0);

        return new ViewState3(1, status.progress, status.bytesLoaded);
    }

    public boolean isTerminal() {
        // Kinds 2 and 3 are terminal; 0 and 1 are not.
        return kind == 2 || kind == 3;
    }

}
