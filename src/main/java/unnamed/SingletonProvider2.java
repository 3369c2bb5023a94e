/*
 * A process-wide supplier that wraps one ServiceComponent in a LazyHolder when the class loads and
 * returns the holder's instance from get.
 */
package unnamed;

public final class SingletonProvider2 implements Supplier2 {
    public static final SingletonProvider2 INSTANCE = new SingletonProvider2();
    public final LazyHolder provider;

    public SingletonProvider2() {
        ServiceComponent component = new ServiceComponent();
        this.provider = new LazyHolder(component);
    }

    @Override
    public final Object get() {
        return (ServiceComponent) this.provider.instance;
    }
}
