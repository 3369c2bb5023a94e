/*
 * Adds nothing to BaseDelegate; it only passes the holder to its constructor.
 */
package unnamed;

public final class SharedStateHolder2 extends BaseDelegate {
    public SharedStateHolder2(DelegateHolder2 holder) {
        super(holder);
    }
}
