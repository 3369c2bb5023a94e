/*
 * Adds nothing to ForwardingBase; its constructor only passes the message upward.
 */
package unnamed;

public final class ForwardingStub extends ForwardingBase {
    public ForwardingStub(cbg message) {
        super(message);
    }
}
