/*
 * Exception type built from a PAL value, which it passes unchanged to its ProtoBase superclass.
 */
package unnamed;

public final class PalException extends ProtoBase {
    public PalException(com.google.android.gms.internal.pal.e value) {
        super(value);
    }
}
