/*
 * Holds one segment in a linked chain of semaphore slots, with an atomic array sized by
 * SemaphoreSegments.SLOT_COUNT and a link to the previous segment passed to Holder. Cancelling a
 * slot stores a shared marker in it and then calls onSlotCleared.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class SemaphoreSegment extends Holder {

    public final AtomicReferenceArray slots;

    public SemaphoreSegment(long id, SemaphoreSegment previous, int pointers) {
        super(id, previous, pointers);
        // The array length and getMaxSlots both come from SLOT_COUNT, so valid indexes run from 0
        // to SLOT_COUNT minus 1.
        this.slots = new AtomicReferenceArray(SemaphoreSegments.SLOT_COUNT);
    }

    @Override
    public final int getMaxSlots() {
        return SemaphoreSegments.SLOT_COUNT;
    }

    // Marks the slot as cancelled and notifies the segment.
    @Override
    public final void cancelSlot(int index, CoroutineContext context) {
        // The marker is written before onSlotCleared runs, so the slot already reads as cancelled
        // when the segment is notified.
        this.slots.set(index, SemaphoreSegments.CANCELLED_MARKER);
        onSlotCleared();
    }

    @Override
    public final String toString() {
        return "SemaphoreSegment[id=" + this.id + ", hashCode=" + hashCode() + "]";
    }
}
