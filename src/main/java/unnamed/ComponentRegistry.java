/*
 * Keeps a list of entries pairing a type with a factory, and returns the factory of the first
 * entry whose type is the queried class or one of its supertypes, scanning while holding this
 * object's lock.
 */
package unnamed;

import java.util.ArrayList;

public final class ComponentRegistry {
    public final ArrayList entries;

    public ComponentRegistry(byte variant) {
        switch (variant) {
            case 1:
                this.entries = new ArrayList();
                return;
            default:
                this.entries = new ArrayList();
                return;
        }
    }

    public final ComponentFactory findFactory(Class type) {
        synchronized (this) {
            int size = this.entries.size();
            for (int i = 0; i < size; i++) {
                ComponentEntry componentEntry = (ComponentEntry) this.entries.get(i);
                // List order decides: an early entry for a broad type shadows later, narrower
                // ones, and no match or an empty list gives null.
                if (componentEntry.type.isAssignableFrom(type)) {
                    return componentEntry.factory;
                }
            }
            return null;
        }
    }
}
