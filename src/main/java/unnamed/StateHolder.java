/*
 * Adapts one PlayerEventListener4 to several interfaces. Offer and accept both hand each event to
 * the listener's handle method, and getState exposes that same listener.
 */
package unnamed;

public final class StateHolder implements StateProvider, EventConsumer, EventReceiver, SeekableTarget, EventTarget {
    public final PlayerEventListener4 state;

    public StateHolder(PlayerEventListener4 playerEventListener4) {
        this.state = playerEventListener4;
    }

    @Override
    public final PlayerEventListener4 getState() {
        return this.state;
    }

    @Override
    public final StateProvider copy() {
        // Copy does not carry state over; it returns a holder around a new listener created with
        // tag 2.
        return new StateHolder(new PlayerEventListener4((byte) 2));
    }

    @Override
    public final void offer(PlayerEvent event) {
        this.state.handle(event);
    }

    @Override
    public final void accept(PlayerEvent event) {
        this.state.handle(event);
    }
}
