/*
 * Thin subclass that passes its cbg delegate straight to ForwardingBase.
 */
package unnamed;

public final class ProtoBuilderLite extends ForwardingBase {

    public ProtoBuilderLite(cbg delegate) {
        super(delegate);
    }
}
