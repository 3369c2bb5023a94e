/*
 * Passes the given PAL object straight to the ProtoBase constructor and adds nothing.
 */
package unnamed;

public final class PalBackedWrapper extends ProtoBase {
    public PalBackedWrapper(com.google.android.gms.internal.pal.e pal) {
        super(pal);
    }
}
