/*
 * Growable circular queue of ints whose array length is a power of two, so mask (length minus one)
 * wraps head and tail with a bitwise AND. head marks the oldest slot and tail the next free slot,
 * and appending goes through a. The buffer is never left full: as soon as an append makes tail
 * catch up with head, the contents move into an array twice as large, so tail equal to head means
 * empty.
 */
package unnamed;

public final class RingBuffer {

    public final byte mode;

    public int[] elements;

    public int head;

    public int mask;

    public int tail;

    public RingBuffer(byte b) {
        this.mode = b;
        // Every mode starts with 8 slots and mask 7; in mode 1, 8 already has a single set bit, so
        // the rounding branch is skipped.
        switch (b) {
            case 1:
                int iHighestOneBit = 8;
                if (Integer.bitCount(8) != 1) {
                    iHighestOneBit = Integer.highestOneBit(7) << 1;
                }
                this.mask = iHighestOneBit - 1;
                this.elements = new int[iHighestOneBit];
                break;
            default:
                this.mask = 7;
                this.elements = new int[8];
                break;
        }
    }

    public final void a(int i) {
        // Mode 0 grows with System.arraycopy, while every other mode, including 1, uses
        // ArrayOps.copyInto and checks the doubled length.
        switch (this.mode) {
            case 0:
                int[] iArr = this.elements;
                int i2 = this.tail;
                iArr[i2] = i;
                int i3 = this.mask & (i2 + 1);
                this.tail = i3;
                int i4 = this.head;
                // Example: with length 8 and head 3, an append moves tail to 3. The 5 elements at
                // 3..7 move to 0..4 and the 3 at 0..2 move to 5..7, leaving head 0, tail 8 and
                // mask 15.
                if (i3 == i4) {
                    int length = iArr.length;
                    int i5 = length - i4;
                    int i6 = length << 1;
                    int[] iArr2 = new int[i6];
                    System.arraycopy(iArr, i4, iArr2, 0, i5);
                    System.arraycopy(this.elements, 0, iArr2, i5, this.head);
                    this.elements = iArr2;
                    this.head = 0;
                    this.tail = length;
                    this.mask = i6 - 1;
                    break;
                }
                break;
            default:
                int[] iArr3 = this.elements;
                int i7 = this.tail;
                iArr3[i7] = i;
                int i8 = this.mask & (i7 + 1);
                this.tail = i8;
                int i9 = this.head;
                if (i8 == i9) {
                    int length2 = iArr3.length;
                    int i10 = length2 - i9;
                    int i11 = length2 << 1;
                    // A doubled length that overflows int turns negative (e.g. 2^30 shifted left),
                    // and then ExceptionThrowers.throwRuntime is called instead of allocating.
                    if (i11 >= 0) {
                        int[] iArr4 = new int[i11];
                        ArrayOps.copyInto(0, i9, length2, iArr3, iArr4);
                        int[] iArr5 = this.elements;
                        ArrayOps.copyInto(i10, 0, this.head, iArr5, iArr4);
                        this.elements = iArr4;
                        this.head = 0;
                        this.tail = length2;
                        this.mask = i11 - 1;
                        break;
                    } else {
                        ExceptionThrowers.throwRuntime("Max array capacity exceeded");
                        break;
                    }
                }
                break;
        }
    }
}
