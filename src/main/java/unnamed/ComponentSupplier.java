/*
 * Returns the holder's current value, cast to ProvidedComponent, read again on each get call.
 */
package unnamed;

public final class ComponentSupplier implements LazyProvider2 {
    public final AdFormat holder;

    public ComponentSupplier(AdFormat holder) {
        this.holder = holder;
    }

    @Override
    public final Object get() {
        return (ProvidedComponent) holder.value;
    }
}
