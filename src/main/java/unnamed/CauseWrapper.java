/*
 * Subclass of ForwardingBase that adds nothing and only passes the wrapped target to its
 * superclass.
 */
package unnamed;

public final class CauseWrapper extends ForwardingBase {

    public CauseWrapper(final ForwardingTarget wrapped) {
        super(wrapped);
    }
}
