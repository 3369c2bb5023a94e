package unnamed;

/**
 * Passes its holder to BaseDelegate and adds no behaviour.
 */
public final class ForwardingBridge extends BaseDelegate {

    public ForwardingBridge(DelegateHolder2 holder) {
        super(holder);
    }
}
