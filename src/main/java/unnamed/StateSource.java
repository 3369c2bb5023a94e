/*
 * A provider whose get returns the container's current state cast to StateData, read anew on every
 * call.
 */
package unnamed;

public final class StateSource implements LazyProvider2 {
    public final StateContainer source;

    public StateSource(StateContainer source) {
        this.source = source;
    }

    @Override
    public final Object get() {
        return (StateData) source.state;
    }
}
