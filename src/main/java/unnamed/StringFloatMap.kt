/*
 * Maps strings to floats in an open-addressing hash table. One-byte control codes sit in a
 * LongArray, eight to a word, beside parallel key and value arrays. allocate sizes the arrays and
 * marks every slot empty. set hashes the key and probes groups of eight control bytes for a
 * matching key; if none matches, it claims the empty or deleted slot that findInsertIndex returns.
 * When growthLimit has run out, set first either rehashes in place, freeing deleted slots, or
 * grows the table and reinserts every live entry.
 */
package unnamed

/**
 * Control bytes below 128 mark a live entry and hold its hash2; 128 marks an empty slot, 254 a
 * deleted one and 255 the end of the table.
 */
internal class StringFloatMap(initialCapacity: Int) : AbstractMap() {
    /**
     * Counts the empty slots that may still be filled before set must rehash or grow; filling a
     * deleted slot leaves this count unchanged.
     */
    @JvmField var growthLimit: Int = 0

    init {
        metadata = HashMath.EMPTY_GROUP
        keys = EmptyObjectArrays.EMPTY
        values = EmptyFloats.EMPTY
        // A negative capacity is rejected through Errors.throwIllegalArgument before any table is
        // allocated.
        if (initialCapacity < 0) { Errors.throwIllegalArgument("Capacity must be a positive value."); throw NullPointerException() }
        allocate(HashMath.unloadedCapacity(initialCapacity))
    }

    // Finds the first empty or deleted slot on the probe sequence of the given hash.
    fun findInsertIndex(hash1: Int): Int {
        // capacity acts as a mask here, so the probe start and every later step wrap around the
        // table.
        val mask = capacity
        var index = hash1 and mask
        var probeOffset = 0
        while (true) {
            val metadata = this.metadata
            val group = index shr 3
            val shift = (index and 7) shl 3
            val low = metadata[group] ushr shift
            // Gathers the eight control bytes starting at index even when they span two words. The
            // sign mask drops the second word when shift is 0, because on the JVM a shift of 64
            // would leave that word whole.
            val word = ((metadata[group + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or low
            // Flags bytes whose top bit is set and lowest bit is clear; that is true of the empty
            // and deleted codes but not of the end marker.
            val available = word and (word.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (available != 0L) {
                return (index + (java.lang.Long.numberOfTrailingZeros(available) shr 3)) and mask
            }
            // The step grows by 8 on each miss, so the groups probed lie 8, 16 and then 24 slots
            // further on.
            probeOffset += 8
            index = (index + probeOffset) and mask
        }
    }

    fun allocate(capacity: Int) {
        // Any positive request yields at least 7 slots; a request of 0 gives no slots and the
        // shared empty group.
        val tableSize = if (capacity > 0) maxOf(7, HashMath.normalizeCapacity(capacity)) else 0
        this.capacity = tableSize
        val newMetadata: LongArray
        if (tableSize == 0) {
            newMetadata = HashMath.EMPTY_GROUP
        } else {
            // For example, 7 slots give (7 + 15 and not 7) shr 3 = 2 words, which hold the slots,
            // the end marker and the cloned bytes, all starting at the empty code.
            val numGroups = ((tableSize + 15) and 7.inv()) shr 3
            newMetadata = LongArray(numGroups)
            java.util.Arrays.fill(newMetadata, 0, numGroups, -9187201950435737472L)
        }
        metadata = newMetadata
        // mark the slot after the last one as the end of the table
        val lastGroupIndex = tableSize shr 3
        // With 7 slots, the marker goes into byte 7 of word 0, just past the last slot.
        val endMarker = 255L shl ((tableSize and 7) shl 3)
        newMetadata[lastGroupIndex] = (newMetadata[lastGroupIndex] and endMarker.inv()) or endMarker
        // count is subtracted so that, when the table grows, only the room beyond the entries
        // about to be reinserted is counted.
        growthLimit = HashMath.loadedCapacity(this.capacity) - count
        keys = arrayOfNulls<Any>(tableSize)
        values = FloatArray(tableSize)
    }

    operator fun set(key: String, value: Float) {
        // The key's hash is scrambled. hash1, its upper 25 bits, picks where probing starts;
        // hash2, its low 7 bits, is the code stored in the control byte.
        val hash = key.hashCode() * -862048943
        val mixed = hash xor (hash shl 16)
        val hash1 = mixed ushr 7
        val hash2 = mixed and 0x7F
        val mask = capacity
        var probeIndex = hash1 and mask
        var probeOffset = 0

        while (true) {
            val metadata = this.metadata
            val group = probeIndex shr 3
            val shift = (probeIndex and 7) shl 3
            val low = metadata[group] ushr shift
            val ctrlWord = ((-shift.toLong() shr 63) and (metadata[group + 1] shl (64 - shift))) or low
            val hash2Long = hash2.toLong()
            val match = ctrlWord xor (hash2Long * 72340172838076673L)
            // Flags each byte in the group that equals hash2. A flag is only a candidate, because
            // different keys can share hash2, so each one is confirmed by comparing keys.
            var matchWord = (match - 72340172838076673L) and match.inv() and -0x7f7f7f7f7f7f7f80L

            while (true) {
                var index: Int
                if (matchWord != 0L) {
                    index = ((java.lang.Long.numberOfTrailingZeros(matchWord) shr 3) + probeIndex) and mask
                    // On a hash2 match with a different key, the lowest flag is cleared and the
                    // next candidate is tried.
                    if (keys[index] != key) {
                        matchWord = matchWord and (matchWord - 1L)
                        continue
                    }
                } else {
                    // no empty slot in this group: keep probing
                    if ((ctrlWord and (ctrlWord.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) == 0L) {
                        probeOffset += 8
                        probeIndex = (probeIndex + probeOffset) and mask
                        break
                    }
                    // Reaching here means the key is absent, because a group with an empty slot
                    // ends the search: the key would have been placed there or earlier.
                    var insertIndex = findInsertIndex(hash1)
                    // A deleted slot can be reused without touching growthLimit, so only claiming
                    // an empty slot with no room left forces a rehash or a grow.
                    if (growthLimit == 0 &&
                        ((this.metadata[insertIndex shr 3] shr ((insertIndex and 7) shl 3)) and 0xFFL) != 254L
                    ) {
                        // For example, capacity 15 with count 11 gives 352 <= 375 and rehashes in
                        // place, while count 12 gives 384 > 375 and grows the table.
                        val currentCapacity = this.capacity
                        // unsigned comparison: rehash in place while at most 25/32 of the slots are in use
                        if (currentCapacity > 8 && (count * 32L).toULong() <= (currentCapacity * 25L).toULong()) {
                            val table = this.metadata
                            val tableCapacity = this.capacity
                            val tableKeys = this.keys
                            val tableValues = this.values
                            val groupCount = (tableCapacity + 7) shr 3
                            // full slots become deleted, all others become empty
                            for (groupIndex in 0 until groupCount) {
                                val special = table[groupIndex] and -0x7f7f7f7f7f7f7f80L
                                table[groupIndex] = -0x101010101010102L and (special.inv() + (special ushr 7))
                            }
                            val lastIndex = ArrayUtils.lastIndex(table)
                            val beforeLast = lastIndex - 1
                            // Sets the top byte of the next-to-last word to 255, the end code, and
                            // the last word then copies the first group.
                            table[beforeLast] = (table[beforeLast] and 0xFFFFFFFFFFFFFFL) or -0x100000000000000L
                            table[lastIndex] = table[0]

                            var slot = 0
                            while (slot != tableCapacity) {
                                val slotGroup = slot shr 3
                                val slotWord = table[slotGroup]
                                val slotShift = (slot and 7) shl 3
                                val control = (slotWord shr slotShift) and 0xFFL
                                // Only bytes marked deleted are entries still waiting to be
                                // placed; empty bytes are skipped.
                                if (control == 128L || control != 254L) {
                                    slot++
                                    continue
                                }
                                val movedKey = tableKeys[slot]
                                val movedHash = (movedKey?.hashCode() ?: 0) * -862048943
                                val movedMixed = movedHash xor (movedHash shl 16)
                                val movedHash1 = movedMixed ushr 7
                                val target = findInsertIndex(movedHash1)
                                val probeStart = movedHash1 and tableCapacity
                                // Compares which group of 8 the current slot and the new target
                                // fall in, counting from the key's probe start. If both are in the
                                // same group, the entry can already be found where it is.
                                if (((target - probeStart) and tableCapacity) / 8 == ((slot - probeStart) and tableCapacity) / 8) {
                                    // already in the right group: only restore its control byte
                                    table[slotGroup] = ((movedMixed and 0x7F).toLong() shl slotShift) or
                                        (table[slotGroup] and (255L shl slotShift).inv())
                                    // After each control change, the last word is refreshed from
                                    // the first group, with its top byte set to the empty code.
                                    table[table.size - 1] = (table[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                    slot++
                                    continue
                                }
                                val targetGroup = target shr 3
                                val targetWord = table[targetGroup]
                                val targetShift = (target and 7) shl 3
                                // An empty target takes the entry and the old slot becomes empty.
                                // Otherwise the target still holds a waiting entry, and the two
                                // are swapped.
                                if (((targetWord shr targetShift) and 0xFFL) == 128L) {
                                    table[targetGroup] = ((255L shl targetShift).inv() and targetWord) or
                                        ((movedMixed and 0x7F).toLong() shl targetShift)
                                    table[slotGroup] = (table[slotGroup] and (255L shl slotShift).inv()) or (128L shl slotShift)
                                    tableKeys[target] = tableKeys[slot]
                                    tableKeys[slot] = null
                                    tableValues[target] = tableValues[slot]
                                    tableValues[slot] = 0.0f
                                } else {
                                    table[targetGroup] = ((movedMixed and 0x7F).toLong() shl targetShift) or
                                        ((255L shl targetShift).inv() and targetWord)
                                    val swappedKey = tableKeys[target]
                                    tableKeys[target] = tableKeys[slot]
                                    tableKeys[slot] = swappedKey
                                    val swappedValue = tableValues[target]
                                    tableValues[target] = tableValues[slot]
                                    tableValues[slot] = swappedValue
                                    // look at this slot again, it now holds the swapped entry
                                    slot--
                                }
                                table[table.size - 1] = (table[0] and 0xFFFFFFFFFFFFFFL) or Long.MIN_VALUE
                                slot++
                            }
                            // Deleted slots are empty again, so the growth room is recomputed from
                            // the count.
                            growthLimit = HashMath.loadedCapacity(this.capacity) - count
                        } else {
                            // On the grow path, allocate replaces the arrays and every live entry
                            // is reinserted without comparing keys, since the keys are already
                            // distinct.
                            val newCapacity = HashMath.nextCapacity(this.capacity)
                            val oldMetadata = this.metadata
                            val oldKeys = this.keys
                            val oldValues = this.values
                            val oldCapacity = this.capacity
                            allocate(newCapacity)
                            val newMetadata = this.metadata
                            val newKeys = this.keys
                            val newValues = this.values
                            val newMask = this.capacity
                            for (slot in 0 until oldCapacity) {
                                if (((oldMetadata[slot shr 3] shr ((slot and 7) shl 3)) and 0xFFL) < 128L) {
                                    val movedKey = oldKeys[slot]
                                    val movedHash = (movedKey?.hashCode() ?: 0) * -862048943
                                    val movedMixed = movedHash xor (movedHash shl 16)
                                    // findInsertIndex reads this.metadata, which already points to
                                    // the new table.
                                    val target = findInsertIndex(movedMixed ushr 7)
                                    val targetGroup = target shr 3
                                    val targetShift = (target and 7) shl 3
                                    val updated = (newMetadata[targetGroup] and (255L shl targetShift).inv()) or
                                        ((movedMixed and 0x7F).toLong() shl targetShift)
                                    newMetadata[targetGroup] = updated
                                    newMetadata[(((target - 7) and newMask) + (newMask and 7)) shr 3] = updated
                                    newKeys[target] = movedKey
                                    newValues[target] = oldValues[slot]
                                }
                            }
                        }
                        // The table has changed, so the insert slot is looked up again.
                        insertIndex = findInsertIndex(hash1)
                    }

                    count++
                    val limit = growthLimit
                    val table = this.metadata
                    val insertOffset = insertIndex shr 3
                    val oldVal = table[insertOffset]
                    val insertShift = (insertIndex and 7) shl 3
                    // growthLimit drops only when the claimed slot was empty, not when a deleted
                    // slot is reused.
                    growthLimit = limit - if (((oldVal shr insertShift) and 0xFFL) == 128L) 1 else 0
                    val tableCapacity = this.capacity
                    val updated = (oldVal and (255L shl insertShift).inv()) or (hash2Long shl insertShift)
                    table[insertOffset] = updated
                    // keep the cloned control bytes at the end of the table in sync
                    table[(((insertIndex - 7) and tableCapacity) + (tableCapacity and 7)) shr 3] = updated
                    // The inverted index marks a new insertion and is inverted back below, so
                    // updates and inserts end at the same store.
                    index = insertIndex.inv()
                }
                if (index < 0) index = index.inv()
                keys[index] = key
                values[index] = value
                return
            }
        }
    }
}
