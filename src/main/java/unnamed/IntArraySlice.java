/*
 * Presents the range from fromIndex (inclusive) to toIndex (exclusive) of an int array as a
 * fixed-size List of Integer without copying the array. Reads box the element. set writes straight
 * into the shared array, so the change is visible to anything else holding it, and subList returns
 * another view on the same array. Searches and equality scan the range directly instead of using
 * boxed iteration.
 */
package unnamed;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Collections;
import java.util.List;
import java.util.RandomAccess;

public final class IntArraySlice extends AbstractList implements RandomAccess, Serializable {
    /**
     * Stored by reference from the constructor, which does not check fromIndex or toIndex.
     */
    public final int[] array;
    public final int fromIndex;
    public final int toIndex;

    public IntArraySlice(int[] array, int fromIndex, int toIndex) {
        this.array = array;
        this.fromIndex = fromIndex;
        this.toIndex = toIndex;
    }

    @Override
    public final boolean contains(Object obj) {
        if (!(obj instanceof Integer)) {
            return false;
        }
        int value = ((Number) obj).intValue();

        int index;
        for (index = this.fromIndex; index < this.toIndex; index++) {
            if (this.array[index] == value) {
                break;
            }
        }
        if (index >= this.toIndex) {
            index = -1;
        }

        return index != -1;
    }

    /**
     * Two slices compare element by element over their own ranges, wherever those ranges sit in
     * their arrays. Any other object goes through AbstractList.equals.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else {
            if (!(obj instanceof IntArraySlice)) {
                return super.equals(obj);
            }
            IntArraySlice other = (IntArraySlice) obj;
            int size = this.size();
            if (other.size() != size) {
                return false;
            }
            for (int i = 0; i < size; i++) {
                if (this.array[this.fromIndex + i] != other.array[other.fromIndex + i]) {
                    return false;
                }
            }
            return true;
        }
    }

    @Override
    public final Object get(int index) {
        Preconditions2.checkElementIndex(index, size());
        return this.array[this.fromIndex + index];
    }

    /**
     * Applies the List.hashCode formula to the unboxed values, so the result matches other lists
     * holding the same Integers: [1, 2] gives (1*31+1)*31+2 = 994.
     */
    @Override
    public final int hashCode() {
        int result = 1;
        int i = fromIndex;
        for (int toIndex = this.toIndex; i < toIndex; ++i) {
            result = result * 31 + array[i];
        }
        return result;
    }

    /**
     * Returns a position relative to the slice: with fromIndex 3 and a match at array[5], the
     * result is 2. A non-Integer argument, including null, gives -1.
     */
    @Override
    public final int indexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        } else {
            int value = ((Number) obj).intValue();

            int start = this.fromIndex;
            int index;
            for (index = start; index < this.toIndex; index++) {
                if (this.array[index] == value) {
                    break;
                }
            }
            if (index >= this.toIndex) {
                index = -1;
            }

            int result;
            if (index >= 0) {
                result = index - start;
            } else {
                result = -1;
            }

            return result;
        }
    }

    /**
     * Returns false unconditionally. subList returns Collections.emptyList for an empty range
     * instead of creating an empty slice.
     */
    @Override
    public final boolean isEmpty() {
        return false;
    }

    /**
     * Scans from the end so the last match wins. The result is relative to fromIndex, as in
     * indexOf.
     */
    @Override
    public final int lastIndexOf(Object obj) {
        if (!(obj instanceof Integer)) {
            return -1;
        } else {
            int value = ((Number) obj).intValue();

            int index;
            for (index = this.toIndex - 1; index >= this.fromIndex; --index) {
                if (this.array[index] == value) {
                    break;
                }
            }
            if (index < this.fromIndex) {
                index = -1;
            }

            int result;
            if (index >= 0) {
                result = index - this.fromIndex;
            } else {
                result = -1;
            }

            return result;
        }
    }

    /**
     * A null value throws NullPointerException on unboxing. The previous element is returned
     * boxed.
     */
    @Override
    public final Object set(int index, Object obj) {
        Integer value = (Integer) obj;

        Preconditions2.checkElementIndex(index, size());
        int position = index + this.fromIndex;
        int[] values = this.array;
        int previous = values[position];
        values[position] = value;
        return previous;
    }

    @Override
    public int size() {
        return toIndex - fromIndex;
    }

    /**
     * Bounds are checked against this slice's size and then shifted by fromIndex: subList(1, 3) on
     * a slice over 2 to 6 yields a slice over 3 to 5 of the same array.
     */
    @Override
    public final List subList(int from, int to) {
        Preconditions2.checkPositionIndexes(from, to, size());

        if (from == to) {
            return Collections.emptyList();
        }

        int[] arr = this.array;
        int newFrom = fromIndex + from;
        int newTo = fromIndex + to;

        return new IntArraySlice(arr, newFrom, newTo);
    }

    /**
     * Reserves about five characters per element and writes the first element before the loop, so
     * only later elements get a leading ", ". A slice holding 7 and 8 prints [7, 8].
     */
    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder(this.size() * 5);
        StringBuilder opened = builder.append('[');
        int i = this.fromIndex;
        opened.append(this.array[i]);
        i++;

        while (true) {
            if (i >= this.toIndex) {
                builder.append(']');
                return builder.toString();
            }

            builder.append(", ");
            builder.append(this.array[i]);
            i++;
        }
    }
}
