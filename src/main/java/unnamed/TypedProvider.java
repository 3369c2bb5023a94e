/*
 * Returns one component of the captured bundle, chosen by kind. A kind of 0 gives primary, 1 gives
 * secondary, and any other value gives fallback. Each get call reads the bundle's field at that
 * moment.
 */
package unnamed;

public final class TypedProvider implements LazyProvider2 {
    public final byte kind;
    public final ComponentBundle source;

    public TypedProvider(ComponentBundle bundle, byte kind) {
        this.kind = kind;
        this.source = bundle;
    }

    @Override
    public final Object get() {
        byte j = this.kind;
        ComponentBundle bundle = this.source;
        switch (j) {
            case 0:
                return (PrimaryComponent) bundle.primary;
            case 1:
                return (SecondaryComponent) bundle.secondary;
            default:
                return (FallbackComponent) bundle.fallback;
        }
    }
}
