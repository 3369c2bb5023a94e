/*
 * Serves one shared object through INSTANCE; get returns field a of provider, cast to isd.
 */
package unnamed;

public final class SingletonProvider implements cab {
    public final fab provider = new fab(new isd());
    public static final SingletonProvider INSTANCE = new SingletonProvider();

    @Override
    public final Object get() {
        return (isd) this.provider.a;
    }
}
