/*
 * Abstract base for adapters that wrap another ValueAdapter, which unwrap returns.
 */
package unnamed;

public abstract class AbstractWrapper extends ValueAdapter {
    public abstract ValueAdapter unwrap();
}
