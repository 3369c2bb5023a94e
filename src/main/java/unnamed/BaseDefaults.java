/*
 * Abstract base combining the binder superclass with ServiceInterface, passing 0 to its superclass
 * constructor.
 */
package unnamed;

public abstract class BaseDefaults extends RemoteBinderBase implements ServiceInterface {
    public static final int DEFAULT_FLAGS = 0;

    protected BaseDefaults() {
        super(0);
    }
}
