/*
 * Pairs a load kind, always set to LoadKind.REFRESH, with the retry callback given at
 * construction.
 */
package unnamed;

public final class PagingLoadHolder {
    public final LoadKind refreshState;
    public final ColorAlpha retryCallback;

    public PagingLoadHolder(final boolean flag, final ColorAlpha retryCallback) {
        this.refreshState = LoadKind.REFRESH;
        this.retryCallback = retryCallback;
    }
}
