/*
 * Singleton provider whose get returns the ValueBox held in its LazyHolder's value field.
 */
package unnamed;

public final class SharedHolder implements ValueProvider {
    public static final SharedHolder instance = new SharedHolder();
    public final LazyHolder holder = new LazyHolder(new ValueBox());

    @Override
    public final Object get() {
        return (ValueBox) this.holder.value;
    }
}
