/*
 * Base for AbstractFlagBase subclasses whose isEmpty is fixed at false.
 */
package unnamed;

public abstract class AbstractNoFlagBase extends AbstractFlagBase {
    @Override
    public final boolean isEmpty() {
        return false;
    }
}
