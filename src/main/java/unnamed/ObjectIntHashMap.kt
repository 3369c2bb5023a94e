/*
 * Maps object keys to int values using open addressing over three parallel arrays: control bytes
 * packed eight per long, keys and values. findIndex hashes a key and scans groups of eight control
 * bytes with word-wide bit tricks. It either returns the slot of an existing key or claims a new
 * slot and returns that slot's bitwise complement, which putAt uses to insert or overwrite. When
 * no growth budget is left, findIndex first compacts deleted slots in place or moves everything
 * into a larger table. size, growthLeft, mask and the arrays are shared state that every mutation
 * updates together.
 */
package unnamed

import java.util.Arrays

/**
 * Open-addressed hash map from object keys to primitive int values.
 *
 * Control bytes: 0x80 marks an empty slot, 0xFE a deleted one, 0xFF the sentinel,
 * and values below 0x80 hold the low 7 bits of a stored key's hash.
 */
class ObjectIntHashMap : HashStorage {

    /**
     * Starts from a requested size of 6, which the other constructor converts to a bucket count.
     */
    constructor() : this(6)

    constructor(initialCapacity: Int) : super() {
        this.control = HashMath.EMPTY_CONTROL
        this.keys = EmptyObjectArrays.EMPTY
        this.values = EmptyIntArrays.EMPTY

        // A negative capacity throws through ThrowHelpers; zero passes the check and reaches
        // allocate.
        if (initialCapacity < 0) {
            ThrowHelpers.throwIllegalArgument("Capacity must be a positive value.")
        }
        allocate(HashMath.toBucketCount(initialCapacity))
    }

    /**
     * The number of empty slots that inserts may still claim before findIndex must compact or
     * grow. Reusing a deleted slot does not consume it.
     */
    @JvmField
    var growthLeft = 0

    /**
     * Resets size to 0, marks every control byte empty, nulls the stored keys and restores the
     * full growth budget; the values array is left untouched.
     */
    fun clear() {
        size = 0
        val control = this.control
        // The shared empty control singleton is skipped so it is never written here.
        if (control !== HashMath.EMPTY_CONTROL) {
            // Every slot empty (0x80 in each byte)
            ArrayUtils.fillAll(control, -0x7f7f7f7f7f7f7f80L)
            // Restore the sentinel after the last slot
            val capacity = mask
            // The sentinel byte sits just after the last slot. For example, with mask 15 the word
            // is 15 shr 3 = 1 and the shift is (15 and 7) shl 3 = 56, so the top byte of
            // control[1] becomes 0xFF.
            val lastIndex = capacity shr 3
            val sentinel = 255L shl ((capacity and 7) shl 3)
            control[lastIndex] = (control[lastIndex] and sentinel.inv()) or sentinel
        }
        ArrayUtils.fill(keys, 0, mask, null)
        // With size just reset to 0, this is the full growth allowance for the current mask.
        growthLeft = HashMath.capacityToGrowth(mask) - size
    }

    /**
     * Probes from hash and mask in groups of eight, with the step growing by 8 each round, and
     * returns the first slot whose byte is empty or deleted. It loops until it finds one, so the
     * table must hold at least one such slot.
     */
    fun findEmptySlot(hash: Int): Int {
        val capacity = mask
        var index = hash and capacity
        var numProbes = 0
        while (true) {
            val control = this.control
            val bucketIndex = index shr 3
            val slotIndex = (index and 7) shl 3
            // Reads the eight control bytes starting at index even when they straddle two longs:
            // the low part comes from the current word and the high part from the next word. When
            // slotIndex is 0, the mask term is zero and drops the second part, because a JVM shift
            // by 64 would leave the word unchanged.
            val cc = (control[bucketIndex] ushr slotIndex) or
                    ((control[bucketIndex + 1] shl (64 - slotIndex)) and ((-slotIndex.toLong()) shr 63))
            // Keeps the high bit of each byte whose top bit is set and whose lowest bit is clear.
            // This matches empty (0x80) and deleted (0xFE) bytes but not the sentinel (0xFF).
            val empty = cc and (cc.inv() shl 7) and -0x7f7f7f7f7f7f7f80L
            if (empty != 0L) {
                // The lowest set bit picks the byte: for example, bit 23 gives 23 shr 3 = 2, so
                // the result is index + 2, wrapped by the mask.
                return (index + (empty.countTrailingZeroBits() shr 3)) and capacity
            }
            numProbes += 8
            index = (index + numProbes) and capacity
        }
    }

    /**
     * Returns the slot holding key. If the key is absent, it reserves a slot (compacting or
     * growing first if needed), writes the tag, increments size and returns the slot's complement.
     * A negative result therefore means the caller still has to store the key and value.
     */
    fun findIndex(key: Any?): Int {
        // The scrambled hash is split: hash ushr 7 chooses the start position, and the low 7 bits
        // become the tag stored in the control byte. A null key hashes as 0.
        val rawHash = (key?.hashCode() ?: 0) * -862048943
        val hash = rawHash xor (rawHash shl 16)
        val hc1 = hash ushr 7
        val hc2 = hash and 0x7f
        val capacity = mask
        var index = hc1 and capacity
        var numProbes = 0

        while (true) {
            val control = this.control
            val bucketIndex = index shr 3
            val slotIndex = (index and 7) shl 3
            val cc = (control[bucketIndex] ushr slotIndex) or
                    ((control[bucketIndex + 1] shl (64 - slotIndex)) and ((-slotIndex.toLong()) shr 63))
            val tag = hc2.toLong()

            // Bytes of the group equal to the key's tag
            val match = cc xor (tag * 0x0101010101010101L)

            // Process all matches
            var currentMatch = match.inv() and (match - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            // The byte test can flag a false positive next to a real match, so each candidate is
            // confirmed with equals on the stored key before it is returned.
            while (currentMatch != 0L) {
                val bitPosition = currentMatch.countTrailingZeroBits()
                val full = (index + (bitPosition shr 3)) and capacity
                if (keys[full] == key) {
                    return full
                }
                // Clear that bit and move to next match
                currentMatch = currentMatch and (currentMatch - 1L)
            }

            // An empty slot in the group means the key is absent
            if (((cc.inv() shl 6) and cc and -0x7f7f7f7f7f7f7f80L) != 0L) {
                // Deleted bytes do not end the search, because the key may lie further along the
                // probe sequence; the test above matches only 0x80 bytes. findEmptySlot may still
                // hand back an earlier deleted slot for reuse.
                var slot = findEmptySlot(hc1)

                // Make room first, unless the slot found is a deleted one that can be reused
                if (growthLeft == 0 && ((this.control[slot shr 3] shr ((slot and 7) shl 3)) and 0xFFL) != 254L) {
                    val currentCapacity = mask
                    // Compaction is chosen when mask exceeds 8 and size is at most 25/32 of mask.
                    // For example, mask 127 with 99 keys gives 3168 <= 3175, so deleted slots are
                    // recycled instead of the table growing.
                    if (currentCapacity > 8 &&
                        java.lang.Long.compareUnsigned(size * 32L, currentCapacity * 25L) <= 0
                    ) {
                        // Compact in place: deleted slots become empty, stored keys are placed again
                        val c = this.control
                        val m = mask
                        val k = keys
                        val v = values
                        val lastControlIndex = (m + 7) shr 3
                        for (i in 0 until lastControlIndex) {
                            val searchedForFull = c[i] and -0x7f7f7f7f7f7f7f80L
                            // Rewrites each byte so that full bytes become 0xFE, marking keys
                            // still to be placed, and empty, deleted and sentinel bytes become
                            // 0x80.
                            c[i] = (searchedForFull.inv() + (searchedForFull ushr 7)) and -0x0101010101010102L
                        }
                        val groupCount = ArraySequences.lastIndex(c)
                        // Writes 0xFF into the top byte of the word before the last, then copies
                        // the first word into the last so probes that run past the end see the
                        // start of the table.
                        c[groupCount - 1] = (c[groupCount - 1] and 0xffffffffffffffL) or -0x100000000000000L
                        c[groupCount] = c[0]

                        var i = 0
                        while (i != m) {
                            val bucket = i shr 3
                            val word = c[bucket]
                            val tagBits = (i and 7) shl 3
                            val slotTag = (word shr tagBits) and 0xFFL
                            // Only bytes marked 0xFE are processed; empty bytes and bytes already
                            // given a tag in this pass are skipped.
                            if (slotTag == 128L || slotTag != 254L) {
                                i++
                                continue
                            }
                            val movedKey = k[i]
                            val movedRawHash = (movedKey?.hashCode() ?: 0) * -862048943
                            val movedHash = movedRawHash xor (movedRawHash shl 16)
                            val h = movedHash ushr 7
                            val newIndex = findEmptySlot(h)
                            val cdI = h and m
                            // If the new slot and the current slot fall in the same eight-slot
                            // group relative to the key's start position, probing reaches both in
                            // the same step, so the key stays where it is. For example, with mask
                            // 127, start 120, i 125 and newIndex 122, both are in group 0.
                            if (((newIndex - cdI) and m) / 8 == ((i - cdI) and m) / 8) {
                                // Already in its probe group: just store the tag
                                c[bucket] = ((movedHash and 0x7f).toLong() shl tagBits) or
                                        (c[bucket] and (255L shl tagBits).inv())
                                // Every control change in this pass is followed by refreshing the
                                // last word from the first, keeping the wrapped group consistent.
                                c[c.size - 1] = (c[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                                i++
                                continue
                            }
                            val tertiaryCc = c[newIndex shr 3]
                            val te = (newIndex and 7) shl 3
                            if (((tertiaryCc shr te) and 0xFFL) == 128L) {
                                // Move into the empty slot
                                c[newIndex shr 3] = ((255L shl te).inv() and tertiaryCc) or
                                        ((movedHash and 0x7f).toLong() shl te)
                                c[bucket] = (c[bucket] and (255L shl tagBits).inv()) or (128L shl tagBits)
                                k[newIndex] = k[i]
                                k[i] = null
                                v[newIndex] = v[i]
                                v[i] = 0
                            } else {
                                // Otherwise the target still holds an unplaced key (0xFE). The two
                                // entries swap, the target gets the tag, and i steps back so the
                                // key now at i is placed on the next pass.
                                c[newIndex shr 3] = ((movedHash and 0x7f).toLong() shl te) or
                                        ((255L shl te).inv() and tertiaryCc)
                                val initialKey = k[newIndex]
                                k[newIndex] = k[i]
                                k[i] = initialKey
                                val intKey = v[newIndex]
                                v[newIndex] = v[i]
                                v[i] = intKey
                                // re-insert the previous index
                                i--
                            }
                            c[c.size - 1] = (c[0] and 0xffffffffffffffL) or Long.MIN_VALUE
                            i++
                        }
                        // Compaction turns all former deleted slots into empty ones, so the budget
                        // is recomputed from mask and size.
                        growthLeft = HashMath.capacityToGrowth(mask) - size
                    } else {
                        // Growing: allocate replaces mask and the arrays. Every full old slot
                        // (control byte below 0x80) is then hashed again and written to the first
                        // free slot of the new table, with its value moved alongside.
                        val largerCapacity = HashMath.nextCapacity(mask)
                        val oldControl = this.control
                        val oldKeys = keys
                        val oldValues = values
                        val oldCap = mask
                        allocate(largerCapacity)
                        val newControl = this.control
                        val newKeys = keys
                        val newValues = values
                        val newCapacity = mask
                        var i = 0
                        while (i < oldCap) {
                            if (((oldControl[i shr 3] shr ((i and 7) shl 3)) and 0xFFL) < 128L) {
                                val oldKey = oldKeys[i]
                                val oldRawHash = (oldKey?.hashCode() ?: 0) * -862048943
                                val oldHash = oldRawHash xor (oldRawHash shl 16)
                                val newIndex = findEmptySlot(oldHash ushr 7)
                                val bucket = newIndex shr 3
                                val shift = (newIndex and 7) shl 3
                                val updated = (newControl[bucket] and (255L shl shift).inv()) or
                                        ((oldHash and 0x7f).toLong() shl shift)
                                newControl[bucket] = updated
                                // Mirror into the cloned group at the end
                                newControl[(((newIndex - 7) and newCapacity) + (newCapacity and 7)) shr 3] = updated
                                newKeys[newIndex] = oldKey
                                newValues[newIndex] = oldValues[i]
                            }
                            i++
                        }
                    }
                    // After resizing
                    slot = findEmptySlot(hc1)
                }
                // Size is counted before the tag is written, so it already includes the key the
                // caller is about to store.
                size++

                val growth = growthLeft
                val newControl = this.control
                val bucket = slot shr 3
                val word = newControl[bucket]
                val shift = (slot and 7) shl 3
                // Claiming an empty slot uses up one unit of growth, while reusing a deleted slot
                // (0xFE) leaves growthLeft unchanged.
                growthLeft = growth - (if (((word shr shift) and 0xFFL) == 128L) 1 else 0)
                val newCapacity = mask
                val updated = (word and (255L shl shift).inv()) or (tag shl shift)
                newControl[bucket] = updated
                // The same word is also written at the cloned-group position so group reads near
                // the table end see the new tag. For example, with mask 15 and slot 2, ((2 - 7)
                // and 15) + 7 = 18, which is word 2.
                newControl[(((slot - 7) and newCapacity) + (newCapacity and 7)) shr 3] = updated

                return slot.inv() // New Item
            }

            numProbes += 8
            index = (index + numProbes) and capacity
        }
    }

    /**
     * Sets mask from the requested count, raising any positive request to at least 7; zero selects
     * the shared empty control singleton. It then fills fresh control words with empty bytes,
     * places the sentinel, recomputes growthLeft and allocates keys and values of length mask.
     */
    fun allocate(initialCapacity: Int) {
        val logAlloc = if (initialCapacity > 0) Math.max(7, HashMath.log2Ceil(initialCapacity)) else 0
        this.mask = logAlloc

        val requiredControls = if (logAlloc == 0) {
            HashMath.EMPTY_CONTROL // Use singleton for empty
        } else {
            // One byte per slot plus the sentinel and a cloned group, rounded up to whole longs
            val numBuckets = ((logAlloc + 15) and 7.inv()) shr 3
            LongArray(numBuckets).also {
                Arrays.fill(it, 0, numBuckets, -0x7f7f7f7f7f7f7f80L)
            }
        }
        this.control = requiredControls

        // Sentinel after the last slot
        val lastIndex = logAlloc shr 3
        val sentinel = 255L shl ((logAlloc and 7) shl 3)
        requiredControls[lastIndex] = (requiredControls[lastIndex] and sentinel.inv()) or sentinel
        // The current size is subtracted so that, during growth, the budget already accounts for
        // the keys about to be copied in.
        growthLeft = HashMath.capacityToGrowth(mask) - size
        keys = arrayOfNulls<Any>(logAlloc)
        values = IntArray(logAlloc)
    }

    /**
     * Marks the slot deleted (0xFE) rather than empty so later lookups keep probing past it, and
     * mirrors the updated word. growthLeft is not increased, so the slot comes back only through
     * reuse or compaction, and the value is not cleared.
     */
    fun removeAt(index: Int) {
        size--
        val control = this.control
        val capacity = mask
        val bucket = index shr 3
        val shift = (index and 7) shl 3
        val updated = (control[bucket] and (255L shl shift).inv()) or (254L shl shift)
        control[bucket] = updated
        control[(((index - 7) and capacity) + (capacity and 7)) shr 3] = updated
        keys[index] = null
    }

    /**
     * Inserts or overwrites: a negative findIndex result is complemented back to the reserved
     * slot, so -6 becomes 5.
     */
    fun putAt(value: Int, key: Any?) {
        var index = findIndex(key)
        if (index < 0) {
            index = index.inv()
        }
        keys[index] = key
        values[index] = value
    }
}
