/*
 * Adds nothing to BaseDelegate; it only forwards its holder upward.
 */
package unnamed;

public final class WrappedTask extends BaseDelegate {
    public WrappedTask(DelegateHolder2 delegateHolder) {
        super(delegateHolder);
    }
}
