/*
 * Receives each dispatched event with its context and sink, plus ai8 updates.
 */
package unnamed;

public interface UpdateListener {
    void onEventDispatched(qqb eventPayload, u54 eventContext, pyb eventSink);

    void onUpdate(ai8 data);
}
