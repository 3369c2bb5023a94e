/*
 * One segment of a segmented channel buffer. An AtomicReferenceArray holds two entries per cell:
 * the element at the even index and the cell state at the following odd index. resumeSlot moves a
 * waiting cell to an interrupted marker, clears its element and, for the sender side, hands the
 * element to the channel's onUndeliveredElement handler. The other methods give indexed access to
 * those two entries.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReferenceArray;

public final class Segment extends Holder {
    public final ProgressFlow channel;
    /**
     * Length is 2 * SEGMENT_SIZE. Cell i keeps its element at 2i and its state at 2i + 1; for
     * example, cell 3 uses indexes 6 and 7.
     */
    public final AtomicReferenceArray slots;

    public Segment(long id, Segment prev, ProgressFlow channelFlow, int pointers) {
        super(id, prev, pointers);
        this.channel = channelFlow;
        this.slots = new AtomicReferenceArray(ChannelSymbols.SEGMENT_SIZE * 2);
    }

    @Override
    public final int segmentSize() {
        return ChannelSymbols.SEGMENT_SIZE;
    }

    @Override
    public final void resumeSlot(int slotIndex, CoroutineContext undeliveredContext) {
        int segmentSize = ChannelSymbols.SEGMENT_SIZE;
        // Slot indexes from SEGMENT_SIZE upward denote the sender side of the same cell. For a
        // segment size of 32, slot 35 means the sender in cell 3.
        boolean isSender = slotIndex >= segmentSize;
        if (isSender) {
            slotIndex -= segmentSize;
        }
        // The element is read once, before the loop, so the undelivered handler gets the value
        // present on entry.
        Object element = slots.get(slotIndex * 2);
        while (true) {
            Object state = getState(slotIndex);
            ProgressFlow channelFlow = this.channel;
            // Waiter states are moved by CAS to the interrupted marker for their side. On failure
            // the loop retries with the new state.
            if (!(state instanceof Waiter) && !(state instanceof ExpandBufferWaiter)) {
                // For a cell already interrupted, the element is cleared and a sender's element is
                // reported as undelivered, without finishing the slot again.
                if (state != ChannelSymbols.INTERRUPTED_RECEIVER && state != ChannelSymbols.INTERRUPTED_SENDER) {
                    if (state == ChannelSymbols.RESUMING_BY_EXPANDER || state == ChannelSymbols.RESUMING_BY_RECEIVER) {
                        // Another party is resuming this cell; wait for it to finish.
                        continue;
                    }
                    // A cell that is done receiving, buffered or closed needs no action. Any other
                    // state is reported through Failures.illegalState.
                    if (state != ChannelSymbols.DONE_RECEIVING && state != ChannelSymbols.BUFFERED && state != ChannelSymbols.CLOSED) {
                        Failures.illegalState(VectorPathHelpers.concatObject(state, "unexpected state: "));
                        return;
                    }
                } else {
                    setElement(slotIndex, null);
                    if (isSender) {
                        Function1 function1 = channelFlow.onUndeliveredElement;
                        if (function1 != null) {
                            FlowCombiner.callUndeliveredElement(function1, element, undeliveredContext);
                            return;
                        }
                    }
                }
            } else {
                if (!compareAndSetState(slotIndex, state, isSender ? ChannelSymbols.INTERRUPTED_SENDER : ChannelSymbols.INTERRUPTED_RECEIVER)) {
                    continue;
                }
                setElement(slotIndex, null);
                // Only the receiver side passes true, so only then does the channel wait for the
                // cell's completion.
                finishSlot(slotIndex, !isSender);
                if (isSender) {
                    Function1 function12 = channelFlow.onUndeliveredElement;
                    if (function12 != null) {
                        FlowCombiner.callUndeliveredElement(function12, element, undeliveredContext);
                    }
                }
            }
            return;
        }
    }

    /**
     * Retries while the state still reads as expect, and returns false only once it holds some
     * other value.
     */
    public final boolean compareAndSetState(int index, Object expect, Object newValue) {
        AtomicReferenceArray atomicReferenceArray = slots;
        int index2 = (index * 2) + 1;
        while (!atomicReferenceArray.compareAndSet(index2, expect, newValue)) {
            if (atomicReferenceArray.get(index2) != expect) {
                return false;
            }
        }
        return true;
    }

    public final Object getState(int index) {
        return this.slots.get((index * 2) + 1);
    }

    public final void finishSlot(int index, boolean updateCellDeque) {
        if (updateCellDeque) {
            ProgressFlow channelFlow = this.channel;
            long segmentIndex = ChannelSymbols.SEGMENT_SIZE;
            // The global cell number is the segment id times SEGMENT_SIZE plus the index; with id
            // 2, size 32 and index 5 it is 69.
            long cellIndex = (this.id * segmentIndex) + index;
            channelFlow.waitCellCompletion(cellIndex);
        }
        // Runs for both sides, after any wait for completion.
        onSlotCleaned();
    }

    public final void setElement(int index, Object element) {
        this.slots.set(index * 2, element);
    }

    public final void setState(int index, Object state) {
        this.slots.set((index * 2) + 1, state);
    }
}
