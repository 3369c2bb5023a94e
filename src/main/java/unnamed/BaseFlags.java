/*
 * Abstract binder base that passes 0 to RemoteBinderBase and exposes a FLAGS constant of 0.
 */
package unnamed;

public abstract class BaseFlags extends RemoteBinderBase implements RemoteInterface {
    protected BaseFlags() {
        super(0);
    }
    
    public static final int FLAGS = 0;
}
