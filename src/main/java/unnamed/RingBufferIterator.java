/*
 * Walks a ring buffer from its start index for the number of elements the buffer held when the
 * iterator was built, wrapping at capacity.
 */
package unnamed;

public final class RingBufferIterator extends ComputingIterator {
    public final RingBuffer buffer;
    public int remaining;
    public int head;

    public RingBufferIterator(RingBuffer buffer) {
        this.buffer = buffer;
        this.remaining = buffer.size();
        this.head = buffer.startIndex;
    }

    @Override // unnamed.ComputingIterator
    public final void computeNext() {
        if (this.remaining == 0) {
            done();
        } else {
            RingBuffer buffer = this.buffer;
            setNext(buffer.elements[this.head]);
            // Wraps the index back to the front; for example, capacity 4 with head 3 gives 0.
            this.head = (this.head + 1) % buffer.capacity;
            this.remaining--;
        }
    }
}
