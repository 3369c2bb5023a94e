/*
 * Abstract base class that passes a fixed byte value of 0 to the BaseComponent constructor.
 */
package unnamed;

public abstract class BaseProcessor extends BaseComponent {
    protected BaseProcessor() {
        super((byte) 0);
    }
}
