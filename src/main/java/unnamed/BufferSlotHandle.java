/*
 * Handle for one sequence-numbered slot in an EventChannel buffer, holding the encoded row and the
 * continuation waiting on it; dispose() releases the slot under the channel's monitor.
 */
package unnamed;

public final class BufferSlotHandle implements Disposable {

    public final EventChannel eventChannel;
    public final long seq;
    public final Object encodedRow;
    public final CoroutineContinuation continuation;

    public BufferSlotHandle(EventChannel eventChannel, long seq, Object encodedPage, CoroutineContinuation continuation) {
        this.eventChannel = eventChannel;
        this.seq = seq;
        this.encodedRow = encodedPage;
        this.continuation = continuation;
    }

    @Override
    public final void dispose() {
        EventChannel eventChannel = this.eventChannel;
        synchronized (eventChannel) {
            // A seq below the channel's head has already left the buffer, so there is nothing to
            // clear.
            if (seq < eventChannel.head()) {
                return;
            }
            Object[] slots = eventChannel.buffer;
            // Throws NullPointerException if the channel has no buffer.
            slots.getClass();
            // Only clear the slot if it still holds this handle
            if (slots[((int) seq) & (slots.length - 1)] != this) {
                return;
            }
            // The mask works as a modulo only for power-of-two lengths, e.g. length 8, seq 13
            // gives slot 13 & 7 = 5; after emptying it, trimBuffer lets the channel reclaim space.
            BufferSlots.set(slots, seq, BufferSlots.EMPTY);
            eventChannel.trimBuffer();
        }
    }
}
