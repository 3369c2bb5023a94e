/*
 * Hash table that maps keys to values, where both are character ranges inside one shared
 * TextBuffer rather than separate strings. Each slot takes six ints in the pooled ProbeSource:
 * hash (-1 marks an empty slot), key start, key end, value start, value end, and the slot of the
 * next entry with the same key (-1 for none). Lookups use linear probing and ignore ASCII case.
 * insert doubles the capacity and rehashes once the table is three-quarters full, and clear
 * returns the table to the pool.
 */
package unnamed;

public final class StringIndexTable {
    public int size;
    public final TextBuffer text;
    public ProbeSource table;
    public int capacity = 0;

    public StringIndexTable(TextBuffer text) {
        text.getClass();
        this.text = text;
        this.table = (ProbeSource) TablePools.TABLE_POOL.acquire();
    }

    // Compares the key stored at the given slot offset with the sequence, ignoring ASCII case.
    public final boolean matchesAt(int offset, CharSequence charSequence) {
        // offset is a slot's base (slot * 6), so +1 and +2 read the key range in the text buffer.
        int keyStart = this.table.get(offset + 1);
        int keyEnd = this.table.get(offset + 2);
        int hashBase = HexNumbers.BASE;
        TextBuffer text = this.text;
        text.getClass();
        // A length mismatch fails fast; after that, characters are compared pairwise.
        if (keyEnd - keyStart != charSequence.length()) {
            return false;
        }
        for (int index = keyStart; index < keyEnd; index++) {
            char charAt = text.charAt(index);
            // Maps 'A'..'Z' ('[' follows 'Z') to lowercase by adding 32. "Content-Type" therefore
            // matches "content-type", while letters outside ASCII are compared as they are.
            if (charAt >= 'A' && charAt < '[') {
                charAt = (char) (charAt + ' ');
            }
            char charAt2 = charSequence.charAt(index - keyStart);
            if (charAt2 >= 'A' && charAt2 < '[') {
                charAt2 = (char) (charAt2 + ' ');
            }
            if (charAt != charAt2) {
                return false;
            }
        }
        return true;
    }

    public final TextSlice find(String str) {
        // With no entries, capacity may still be 0, and the modulo below would then divide by
        // zero, so the method returns null first.
        if (this.size == 0) {
            return null;
        }
        int hashBase = HexNumbers.BASE;
        int slot = Math.abs(HexNumbers.caseInsensitiveHash(str, 0, str.length())) % this.capacity;
        while (true) {
            // Probing stops at the first empty slot, so this relies on unused slots reading -1 at
            // their first int.
            int entry = this.table.get(slot * 6);
            if (entry == -1) {
                return null;
            }
            // Returns the first matching key in probe order. With duplicate keys, that is the
            // entry inserted earliest.
            if (matchesAt(slot * 6, str)) {
                int valueStart = this.table.get((slot * 6) + 3);
                int valueEnd = this.table.get((slot * 6) + 4);
                return (TextSlice) this.text.subSequence(valueStart, valueEnd);
            }
            slot = (slot + 1) % this.capacity;
        }
    }

    public final void insert(int keyStart, int keyEnd, int valueStart, int valueEnd) {
        int oldSize = this.size;
        int oldCapacity = this.capacity;
        // Growth happens when size reaches 75% of capacity. Because 0 >= 0, the very first insert
        // also grows the table.
        if (oldSize >= oldCapacity * 0.75d) {
            ProbeSource oldTable = this.table;
            this.size = 0;
            // OR-ing 128 sets the minimum size and keeps growth going from zero: capacity goes 0,
            // 128, 384, 896.
            this.capacity = (oldCapacity * 2) | 128;
            ProbeSource newTable = (ProbeSource) TablePools.TABLE_POOL.acquire();
            int slotCount = (oldTable.slots.size() * 2) | 1;
            for (int index = 0; index < slotCount; index++) {
                newTable.slots.add(TablePools.SLOT_POOL.acquire());
            }
            this.table = newTable;
            // Each value the iterator yields is treated as a slot base offset whose key and value
            // ranges are copied by the recursive insert. Because size was reset and capacity
            // enlarged, these recursive calls do not grow the table again.
            SlotIterator it = IteratorBuilders.iterator(new ProbeLoopContinuation(oldTable, null));
            while (it.hasNext()) {
                int intValue = ((Number) it.next()).intValue();
                insert(oldTable.get(intValue + 1), oldTable.get(intValue + 2), oldTable.get(intValue + 3), oldTable.get(intValue + 4));
            }
            TablePools.TABLE_POOL.release(oldTable);
            // After rehashing, the count must equal the old size, or failRequirement is called.
            if (oldSize != this.size) {
                Errors.failRequirement("Failed requirement.");
                return;
            }
        }
        TextBuffer text = this.text;
        int hash = Math.abs(HexNumbers.caseInsensitiveHash(text, keyStart, keyEnd));
        CharSequence subSequence = text.subSequence(keyStart, keyEnd);
        int slot = hash % this.capacity;
        int previous = -1;
        // Probes to the first empty slot without stopping at a matching key, so a duplicate key is
        // added as a new entry rather than replacing the old one.
        while (true) {
            int entry = this.table.get(slot * 6);
            if (entry == -1) {
                break;
            }
            if (matchesAt(slot * 6, subSequence)) {
                // Keeps the last matching slot passed, which is the newest entry for this key so
                // far.
                previous = slot;
            }
            slot = (slot + 1) % this.capacity;
        }
        this.table.set((slot * 6) + 0, hash);
        this.table.set((slot * 6) + 1, keyStart);
        this.table.set((slot * 6) + 2, keyEnd);
        this.table.set((slot * 6) + 3, valueStart);
        this.table.set((slot * 6) + 4, valueEnd);
        this.table.set((slot * 6) + 5, -1);
        if (previous != -1) {
            // Links the previous newest entry to this slot, so entries with the same key form a
            // chain in insertion order.
            this.table.set((previous * 6) + 5, slot);
        }
        this.size++;
    }

    public final void clear() {
        this.size = 0;
        // With capacity back at 0, the next insert grows the table to 128 slots.
        this.capacity = 0;
        ObjectPool pool = TablePools.TABLE_POOL;
        pool.release(this.table);
        this.table = (ProbeSource) pool.acquire();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        ProbeSource probeSource = this.table;
        probeSource.getClass();
        SlotIterator it = IteratorBuilders.iterator(new ProbeLoopContinuation(probeSource, null));
        // Builds one "key => value" line per entry yielded by the iterator, reading both ranges
        // from the text buffer.
        while (it.hasNext()) {
            int intValue = ((Number) it.next()).intValue();
            sb.append((CharSequence) "");
            int keyStart = this.table.get(intValue + 1);
            int keyEnd = this.table.get(intValue + 2);
            sb.append(this.text.subSequence(keyStart, keyEnd));
            sb.append((CharSequence) " => ");
            int valueStart = this.table.get(intValue + 3);
            int valueEnd = this.table.get(intValue + 4);
            sb.append(this.text.subSequence(valueStart, valueEnd));
            sb.append((CharSequence) "\n");
        }
        return sb.toString();
    }
}
