/*
 * Passes the navigator to the NavGraph constructor and adds nothing of its own.
 */
package unnamed;

public final class ProgressTracker extends NavGraph {
    public ProgressTracker(GraphNavigator navigator) {
        super(navigator);
    }
}
