/*
 * Declares one callback, onRefresh, for types that react to refresh requests.
 */
package unnamed;

public interface Refreshable {
    void onRefresh();
}
