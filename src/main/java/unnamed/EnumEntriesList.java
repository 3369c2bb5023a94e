/*
 * Presents a fixed array of enum constants as a read-only, random-access list. Lookups use the
 * element's ordinal as a direct array index instead of scanning, which relies on the array holding
 * the constants in ordinal order, as an enum's values() does.
 */
package unnamed;

import java.io.Serializable;
import java.util.RandomAccess;

public final class EnumEntriesList extends ReadOnlyAbstractList implements ReadOnlyList, RandomAccess, Serializable {
    public final Enum[] values;

    public EnumEntriesList(Enum[] entries) {
        super(0);
        entries.getClass();
        this.values = entries;
    }

    @Override
    public final boolean contains(Object element) {
        if (!(element instanceof Enum)) {
            return false;
        }
        Enum entry = (Enum) element;
        Enum[] entries = this.values;
        // The slot at the element's ordinal must hold that same object, so a constant of another
        // enum type with the same ordinal is rejected.
        return ((Enum) ArraySequences.getOrNull(entry.ordinal(), entries)) == entry;
    }

    @Override
    public final Object get(int index) {
        ReadOnlyListCompanion companion = ReadOnlyAbstractList.Companion;
        Enum[] entries = this.values;
        int length = entries.length;
        companion.getClass();
        // The index is checked against the array length before the array is read.
        ReadOnlyListCompanion.checkElementIndex(index, length);
        return entries[index];
    }

    @Override
    public final int getSize() {
        return this.values.length;
    }

    @Override
    public final int indexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        if (((Enum) ArraySequences.getOrNull(ordinal, this.values)) == entry) {
            return ordinal;
        }
        return -1;
    }

    @Override
    public final int lastIndexOf(Object element) {
        if (!(element instanceof Enum)) {
            return -1;
        }
        Enum entry = (Enum) element;
        int ordinal = entry.ordinal();
        // Each constant appears once in an enum's values, so the last index equals the first one.
        if (((Enum) ArraySequences.getOrNull(ordinal, this.values)) == entry) {
            return ordinal;
        }
        return -1;
    }
}
