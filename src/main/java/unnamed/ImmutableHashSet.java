/*
 * Builds immutable hash sets from arrays and collections, picking an empty, single-element or
 * open-addressed table form by how many distinct elements there are. constructFromArray removes
 * duplicates in place: it compacts distinct elements to the front of the array while filling a
 * power-of-two table by linear probing, and it sums their hash codes for the set's hash.
 * chooseTableSize keeps each table at most 0.7 full. The list view is built on first use and then
 * cached.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;
import java.util.Set;
import java.util.SortedSet;

public abstract class ImmutableHashSet extends ImmutableCollectionBase implements Set {
    public static final int EMPTY_HASH;
    /**
     * Transient, so the cached list is not serialized; it is rebuilt by getAsList when needed.
     */
    public transient AudioConfig cachedAsList;

    static {
        EMPTY_HASH = 0;
    }

    public static ImmutableHashSet copyOf(final Collection c) {
        // Another immutable set is returned as is unless it is sorted or a partial view; anything
        // else is copied through toArray.
        if (c instanceof ImmutableHashSet && !(c instanceof SortedSet) && !((ImmutableHashSet)c).isPartialView()) {
            return (ImmutableHashSet)c;
        }
        final Object[] elements = c.toArray();
        return constructFromArray(elements.length, elements);
    }

    /**
     * Rewrites the array it is given: distinct elements are moved to the front and slots from
     * uniqueCount up to n are cleared, so callers pass an array they own.
     */
    public static ImmutableHashSet constructFromArray(final int n, final Object... array) {
        if (n == 0) {
            return ArrayImmutableSet.EMPTY;
        }
        if (n == 1) {
            final Object o = array[0];
            Objects.requireNonNull(o);
            return new SingleElementSet(o);
        }
        final int chooseTableSize = chooseTableSize(n);
        final Object[] table = new Object[chooseTableSize];
        final int mask = chooseTableSize - 1;
        int i = 0;
        int uniqueCount = 0;
        int hashSum = 0;
        while (i < n) {
            final Object element = array[i];
            // A null element is reported with its index through Errors.nullAt, and null is
            // returned only if that call returns.
            if (element == null) {
                Errors.nullAt(StringUtil.concat(i, "at index "));
                return null;
            }
            final int hashCode = element.hashCode();
            int probe = CrashReporter2.mixHash(hashCode);
            while (true) {
                // A slot holding an unequal element moves the probe to the next slot, which wraps
                // through the mask; an equal element is a duplicate and is dropped.
                final int slot = probe & mask;
                final Object existing = table[slot];
                if (existing == null) {
                    array[uniqueCount] = element;
                    table[slot] = element;
                    hashSum += hashCode;
                    ++uniqueCount;
                    break;
                }
                if (existing.equals(element)) {
                    break;
                }
                ++probe;
            }
            ++i;
        }
        Arrays.fill(array, uniqueCount, n, null);
        // Inputs that all collapse to one element give a SingleElementSet; for example, of(x, x)
        // ends here.
        if (uniqueCount == 1) {
            final Object single = array[0];
            Objects.requireNonNull(single);
            return new SingleElementSet(single);
        }
        // If duplicates shrank the set so much that a table under half the size would do, the set
        // is rebuilt from the compacted prefix: 10 inputs get 16 slots, but 2 distinct ones need
        // only 4, and 4 < 8.
        if (chooseTableSize(uniqueCount) < chooseTableSize / 2) {
            return constructFromArray(uniqueCount, array);
        }
        final int length = array.length;
        Object[] copy;
        // The array is trimmed to uniqueCount only when under three quarters of it is used; with
        // length 8 that means fewer than 6 elements. Otherwise it is kept with its null tail.
        if (uniqueCount < (length >> 1) + (length >> 2)) {
            copy = Arrays.copyOf(array, uniqueCount);
        }
        else {
            copy = array;
        }
        return new ArrayImmutableSet(copy, hashSum, table, mask, uniqueCount);
    }

    /**
     * Doubles the top bit of max-1 and keeps doubling until 0.7 of the size reaches max: 10 gives
     * 16, and 12 gives 32 because 16 × 0.7 = 11.2 < 12. Inputs of 751619276 or more get the
     * 1073741824 cap, and 1073741824 or more fail the check.
     */
    public static int chooseTableSize(final int a) {
        final int max = Math.max(a, 2);
        boolean b = true;
        if (max < 751619276) {
            final int highestOneBit = Integer.highestOneBit(max - 1);
            int i = highestOneBit << 1;
            while (i * 0.7 < max) {
                i <<= 1;
            }
            return i;
        }
        if (max >= 1073741824) {
            b = false;
        }
        Preconditions2.checkArgument(b, "collection too large");
        return 1073741824;
    }

    public static ImmutableHashSet of(final Object o, final Object o2) {
        return constructFromArray(2, o, o2);
    }

    public static ImmutableHashSet of(final Object o, final Object o2, final Object o3, final Object o4, final Object o5, final Object o6, final Object... array) {
        // Keeps array.length + 6 within int: 2147483641 + 6 = 2147483647.
        Preconditions2.checkArgument(array.length <= 2147483641, "the total number of elements must fit in an int");
        final Object[] all = new Object[array.length + 6];
        all[0] = o;
        all[1] = o2;
        all[2] = o3;
        all[3] = o4;
        all[4] = o5;
        all[5] = o6;
        System.arraycopy(array, 0, all, 6, array.length);
        return constructFromArray(all.length, all);
    }

    @Override
    public AudioConfig getAsList() {
        AudioConfig createAsList;
        // Built on the first call and reused on later ones.
        if ((createAsList = this.cachedAsList) == null) {
            createAsList = this.createAsList();
            this.cachedAsList = createAsList;
        }
        return createAsList;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) {
            return true;
        }
        // Two ArrayImmutableSets whose hash codes differ are rejected before the full element
        // comparison.
        if (o instanceof ImmutableHashSet && this instanceof ArrayImmutableSet && o instanceof ArrayImmutableSet && ((ArrayImmutableSet)this).cachedHashCode != o.hashCode()) {
            return false;
        }
        return ItemMapper.setEquals(this, o);
    }

    @Override
    public int hashCode() {
        return ItemMapper.setHashCode(this);
    }

    public AudioConfig createAsList() {
        final Object[] elements = this.toArray(ImmutableCollectionBase.EMPTY_ARRAY);
        final ListIteratorImpl emptyIterator = AudioConfig.EMPTY_ITERATOR;
        return AudioConfig.asImmutableList(elements.length, elements);
    }
}
