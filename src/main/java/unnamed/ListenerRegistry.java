/*
 * Pairs a component with two initially empty sets that callers fill after construction.
 */
package unnamed;

import java.util.HashSet;

public final class ListenerRegistry {
    public final Component component;
    public final HashSet primaryEntries = new HashSet();
    public final HashSet secondaryEntries = new HashSet();

    public ListenerRegistry(Component component) {
        this.component = component;
    }
}
