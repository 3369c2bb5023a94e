/*
 * Only passes the given message to the base builder constructor.
 */
package unnamed;

public final class PalWrapper extends PalMessageBuilder {
    public PalWrapper(com.google.android.gms.internal.pal.e message) {
        super(message);
    }
}
