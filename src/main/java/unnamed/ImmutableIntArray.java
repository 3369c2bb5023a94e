/*
 * Immutable list of ints backed by an array, where only the first length entries count. Every
 * method reads just that prefix, so equality, hashing and text depend on the logical contents and
 * not on spare capacity.
 */
package unnamed;

import java.io.Serializable;

public final class ImmutableIntArray implements Serializable {
    public static final ImmutableIntArray EMPTY = new ImmutableIntArray(0, new int[0]);
    public final int[] array;
    /**
     * May be smaller than array.length, and every method stops at this count.
     */
    public final int length;

    /**
     * Stores the given array reference as is, so the caller must not change it afterwards.
     */
    public ImmutableIntArray(int i, int[] nArr) {
        this.array = nArr;
        this.length = i;
    }

    // Builds an array that starts with 0 followed by the given values.
    public static ImmutableIntArray of(int... nArr) {
        Preconditions2.checkArgument(nArr.length <= 2147483646, "the total number of elements must fit in an int");
        // The limit of 2147483646 leaves room for the leading slot, so nArr.length + 1 cannot
        // overflow. For example, of(4, 7) gives [0, 4, 7] with length 3.
        int[] nArr2 = new int[nArr.length + 1];
        nArr2[0] = 0;
        System.arraycopy(nArr, 0, nArr2, 1, nArr.length);
        return new ImmutableIntArray(nArr2.length, nArr2);
    }

    /**
     * Linear scan for the first match; n2 stays -1 when there is none, so an empty array always
     * gives false.
     */
    public final boolean contains(int n) {
        int[] nArr = this.array;
        int n2 = -1;
        for (int i = 0; i < this.length; i++) {
            if (nArr[i] == n) {
                n2 = i;
                break;
            }
        }
        if (n2 >= 0) {
            return true;
        }
        return false;
    }

    @Override
    public final boolean equals(Object object) {
        // Equal when the lengths match and each element matches through get; entries past length
        // are ignored.
        if (object != this) {
            if (object instanceof ImmutableIntArray) {
                ImmutableIntArray immutableIntArray = (ImmutableIntArray) object;
                int i = immutableIntArray.length;
                int i2 = this.length;
                if (i2 == i) {
                    for (int i3 = 0; i3 < i2; i3++) {
                        if (get(i3) != immutableIntArray.get(i3)) {
                            return false;
                        }
                    }
                    return true;
                }
                return false;
            }
            return false;
        }
        return true;
    }

    public final int get(int n) {
        Preconditions2.checkElementIndex(n, this.length);
        return this.array[n];
    }

    @Override
    public final int hashCode() {
        // Starts at 1 and applies i * 31 + value per element, with overflow wrapping. For example,
        // [0, 4, 7] gives ((31 + 0) * 31 + 4) * 31 + 7 = 29922.
        int i = 1;
        for (int i2 = 0; i2 < this.length; i2++) {
            i = i * 31 + array[i2];
        }
        return i;
    }

    @Override
    public final String toString() {
        int i = this.length;
        if (i == 0) {
            return "[]";
        }
        // Reserves about five characters per element to limit buffer growth.
        StringBuilder stringBuilder = new StringBuilder(i * 5);
        stringBuilder.append('[');
        stringBuilder.append(this.array[0]);
        for (int i2 = 1; i2 < i; i2++) {
            stringBuilder.append(", ");
            stringBuilder.append(array[i2]);
        }
        stringBuilder.append(']');
        return stringBuilder.toString();
    }
}
