/*
 * On the first get, builds a set from a collection of providers, caches it and drops the
 * providers. Every call returns an unmodifiable view of the cached set.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public final class LazySetSupplier implements InstanceProvider {
    public volatile Set values;
    public volatile Set suppliers;

    @Override
    public final Object get() {
        // Double-checked locking on the volatile field means only the first caller builds the set,
        // and later callers skip the lock.
        if (this.values == null) {
            synchronized (this) {
                if (this.values == null) {
                    Set built = Collections.newSetFromMap(new ConcurrentHashMap());
                    synchronized (this) {
                        Iterator iterator = this.suppliers.iterator();

                        while (iterator.hasNext()) {
                            InstanceProvider supplier = (InstanceProvider) iterator.next();
                            built.add(supplier.get());
                        }

                        this.values = built;
                        // suppliers is null from here on, so the build must not run a second time.
                        this.suppliers = null;
                    }
                }
            }
        }

        return Collections.unmodifiableSet(this.values);
    }
}
