package unnamed;

/**
 * Lifecycle states, ordered from DESTROYED to RESUMED. Note that there is no `STOPPED`
 * state in this implementation.
 */
public enum LifecycleState {
    DESTROYED,
    INITIALIZED,
    CREATED,
    STARTED,
    RESUMED;

    private static final ReadOnlyList $ENTRIES = new EnumEntriesList(values());

    public final boolean isAtLeast(LifecycleState state) {
        state.getClass();
        return compareTo(state) >= 0;
    }

    LifecycleState() {}


}
