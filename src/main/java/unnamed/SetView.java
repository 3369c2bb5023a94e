/*
 * Wraps a Set as a BaseAdapter, adding no behavior of its own.
 */
package unnamed;

import java.util.Set;

public final class SetView extends BaseAdapter {
    public SetView(Set set) {
        super(set);
    }
}
