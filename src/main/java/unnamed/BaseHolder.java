/*
 * Abstract base over BaseElement whose two constructors both pass 0 to the superclass.
 */
package unnamed;

public abstract class BaseHolder extends BaseElement {
    public BaseHolder() {
        super(0);
    }

    public BaseHolder(int value) {
        super(0);
    }
}
