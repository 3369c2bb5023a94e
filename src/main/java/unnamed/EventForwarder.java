/*
 * Passes each incoming event's payload, not the event itself, to the wrapped EventSink's dispatch.
 */
package unnamed;

public final class EventForwarder implements EventListener {
    public final EventSink listener;

    public EventForwarder(EventSink listener) {
        this.listener = listener;
    }

    @Override
    public final void onEvent(Event event) {
        listener.dispatch(event.payload);
    }
}
