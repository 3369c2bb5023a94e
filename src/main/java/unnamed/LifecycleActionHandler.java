/*
 * Forwards group membership events to a callback. Attach, detach, add, remove and change each pass
 * the current state to the callback. Attach, detach and change then also run one of the hook
 * factories created in the constructor.
 */
package unnamed;

public final class LifecycleActionHandler extends GroupMember {
    public final MultiCaseLambda2 callback;
    /**
     * Non-final, so any hook can be replaced after construction; the constructor gives each a
     * LifecycleHook with codes 5 to 8.
     */
    public NodeFactory onForeground;
    public NodeFactory onBackground;
    public NodeFactory onIdle;
    public NodeFactory onDetached;

    public LifecycleActionHandler(OnBackPressedRegistration registration,
                                  MultiCaseLambda2 callback) {
        super(registration, false, 0);
        this.callback = callback;
        this.onForeground = new LifecycleHook((byte) 5);
        this.onBackground = new LifecycleHook((byte) 6);
        this.onIdle = new LifecycleHook((byte) 7);
        this.onDetached = new LifecycleHook((byte) 8);
    }

    @Override
    public final void onAttach() {
        // The callback receives the state before the onIdle hook runs.
        callback.invoke(state);
        onIdle.invoke();
    }

    @Override
    public final void onDetach() {
        // The callback again runs first, then the onDetached hook.
        callback.invoke(state);
        onDetached.invoke();
    }

    @Override
    public final void onAdd(MemberEntry member) {
        callback.invoke(state);
    }

    @Override
    public final void onRemove(MemberEntry member) {
        callback.invoke(state);
    }

    @Override
    public final void onChanged() {
        // After the callback, a change runs the onForeground hook.
        callback.invoke(state);
        onForeground.invoke();
    }
}
