/*
 * Builder for ToggleState messages; each mutator calls ensureMutable before handing the held
 * message to the matching ToggleState helper.
 */
package unnamed;

public final class ToggleStateBuilder extends GeneratedBuilder {
    public final void setEnabled(final boolean enabled) {
        this.ensureMutable();
        ToggleState.applyEnabled((ToggleState) this.message, enabled);
    }

    public final void reset() {
        this.ensureMutable();
        ToggleState.applyReset((ToggleState) this.message);
    }

    public ToggleStateBuilder(MessagePrototype proto) {
        super(proto);
    }
}
