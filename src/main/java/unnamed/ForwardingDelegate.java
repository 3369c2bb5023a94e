/*
 * Adds nothing to ForwardingBase; it only passes the cbg delegate to the base constructor.
 */
package unnamed;

public final class ForwardingDelegate extends ForwardingBase {
    public ForwardingDelegate(cbg delegate) {
        super(delegate);
    }
}
