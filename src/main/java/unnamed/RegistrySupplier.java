/*
 * Singleton Supplier2 that creates one MeasurementFlags at construction, wraps it in a LazyHolder
 * and returns the holder's current value from get.
 */
package unnamed;

public final class RegistrySupplier implements Supplier2 {
    public static final RegistrySupplier INSTANCE = new RegistrySupplier();
    public final LazyHolder supplier;

    public RegistrySupplier() {
        MeasurementFlags measurementFlags = new MeasurementFlags();
        this.supplier = new LazyHolder(measurementFlags);
    }

    @Override // unnamed.Supplier2
    public final Object get() {
        MeasurementFlags measurementFlags = (MeasurementFlags) this.supplier.value;
        return measurementFlags;
    }
}
