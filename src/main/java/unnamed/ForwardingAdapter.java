/*
 * Passes the message to ForwardingBase and adds no behavior.
 */
package unnamed;

public final class ForwardingAdapter extends ForwardingBase {
    public ForwardingAdapter(WrappedLiteMessage message) {
        super(message);
    }
}
