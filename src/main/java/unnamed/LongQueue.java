/*
 * Circular queue of longs whose head index wraps with a bitwise AND against mask. dequeue and
 * removeFirst behave identically: each returns the head element, advances head and decrements
 * size. When size is 0 they call Errors.throwNoSuchElement instead.
 */
package unnamed;

public final class LongQueue {
    public long[] elements;
    public int head;
    public int tail;
    public int size;
    public int mask;

    public long dequeue() {
        int i = this.size;
        if (i != 0) {
            long jIndex = this.elements[this.head];
            this.head = this.mask & (this.head + 1);
            this.size = i - 1;
            return jIndex;
        }
        // The 0L return is reached only if that call returns normally.
        Errors.throwNoSuchElement();
        return 0L;
    }

    public long removeFirst() {
        int i = this.size;
        if (i != 0) {
            long jIndex = this.elements[this.head];
            this.head = this.mask & (this.head + 1);
            this.size = i - 1;
            return jIndex;
        }
        Errors.throwNoSuchElement();
        return 0L;
    }
}
