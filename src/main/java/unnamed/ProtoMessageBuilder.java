/*
 * Passes its cbg delegate to ForwardingBase and adds no behaviour.
 */
package unnamed;

public final class ProtoMessageBuilder extends ForwardingBase {

    public ProtoMessageBuilder(cbg delegate) {
        super(delegate);
    }
}
