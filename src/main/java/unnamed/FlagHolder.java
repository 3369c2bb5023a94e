/*
 * Abstract base that stores one enabled flag, fixed at construction.
 */
package unnamed;

public abstract class FlagHolder {
    public final boolean enabled;

    public FlagHolder(boolean enabled) {
        this.enabled = enabled;
    }
}
