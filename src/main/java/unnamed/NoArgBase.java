/*
 * Abstract RemoteProxy base whose no-argument constructor passes null, null and 0 to the parent.
 */
package unnamed;

public abstract class NoArgBase extends RemoteProxy {

    protected NoArgBase() {
        super(null, null, 0);
    }
}
