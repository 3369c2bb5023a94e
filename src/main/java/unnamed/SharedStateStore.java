/*
 * Passes the given pal value unchanged to the ProtoBase constructor and adds nothing.
 */
package unnamed;

public final class SharedStateStore extends ProtoBase {
    public SharedStateStore(com.google.android.gms.internal.pal.e value) {
        super(value);
    }
}
