/*
 * Mutable enabled and visible flags attached to a fixed owner, both false when created.
 */
package unnamed;

public final class ToggleState {
    public final ToggleOwner owner;
    public boolean enabled;
    public boolean visible;
    
    public ToggleState(ToggleOwner owner) {
        this.owner = owner;
    }
}
