/*
 * Thin subclass of BaseDelegate that only passes its holder to the superclass constructor.
 */
package unnamed;

public final class WrappedContainer extends BaseDelegate {
    public WrappedContainer(DelegateHolder2 delegateHolder2) {
        super(delegateHolder2);
    }
}
