/*
 * Holds one shared instance whose AtomicReference starts out holding a ProviderReference built
 * from a DefaultProviderSupplier created with 1.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ProviderHolder {
    public static final ProviderHolder INSTANCE = new ProviderHolder();
    public final AtomicReference holder;

    public ProviderHolder() {
        DefaultProviderSupplier supplier = new DefaultProviderSupplier((byte) 1);
        ProviderReference reference = new ProviderReference(supplier);
        this.holder = new AtomicReference(reference);
    }
}
