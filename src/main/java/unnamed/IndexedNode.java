/*
 * CommonUtils subclass that only carries an immutable int index fixed at construction.
 */
package unnamed;

public final class IndexedNode extends CommonUtils {
    public final int index;

    public IndexedNode(int i) {
        this.index = i;
    }
}
