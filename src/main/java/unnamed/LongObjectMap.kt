/*
 * Read-only side of an open-addressing map from Long keys to nullable values: parallel keys and
 * values arrays share slot indices, and one control byte per slot is packed eight to a Long.
 * Lookups probe eight control bytes at a time for a 7-bit hash tag and compare keys only where the
 * tag matches. equals, hashCode and toString find occupied slots by scanning the control words.
 */
package unnamed

internal sealed class LongObjectMap {
    /**
     * Entry count; equals compares it first and toString counts it down.
     */
    var size = 0
    /**
     * Each slot index is ANDed with this value, so probing wraps around the table.
     */
    var capacityMask = 0
    lateinit var keys: LongArray
    lateinit var values: Array<Any?>
    /**
     * Byte i of word w belongs to slot 8w+i and is below 128 when occupied; get also reads the
     * word after the one holding p, so a word past the last slot's must exist.
     */
    lateinit var control: LongArray

    operator fun get(key: Long): Any? {
        // Spread the key's hash: the low 7 bits tag a slot, the rest choose where probing starts
        val hashed = key.hashCode() * -862048943
        val hash = hashed xor (hashed shl 16)
        val h2 = hash and 0x7f
        val mask = capacityMask
        var probeOffset = 0
        var p = (hash ushr 7) and mask

        while (true) {
            // Read the 8 control bytes starting at slot p
            val word = p shr 3
            val shift = (p and 7) shl 3
            // The mask term is 0 when shift is 0, which drops the shift by 64 that Kotlin would
            // treat as a shift by 0; otherwise the next word supplies the bytes past the word
            // boundary.
            val g = ((control[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[word] ushr shift)
            val c = (h2 * 0x0101010101010101L) xor g
            // After the XOR, bytes equal to the tag are zero; this marks their high bits and can
            // also flag a byte just above a real zero, which the key check rejects.
            var maskLeastSignificant = c.inv() and (c - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (maskLeastSignificant != 0L) {
                // Trailing zeros divided by 8 give the byte position; for example, byte 3 of a
                // group at p=13 with mask 15 is slot 0.
                val it = ((maskLeastSignificant.countTrailingZeroBits() shr 3) + p) and mask
                if (keys[it] == key) return values[it]
                maskLeastSignificant = maskLeastSignificant and (maskLeastSignificant - 1L)
            }

            // An empty slot in the group ends the probe
            if ((g and (g.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return null
            probeOffset += 8
            // Jumps grow by 8 each round, so groups start at p, p+8, p+24, p+48 and so on.
            p = (p + probeOffset) and mask
        }
    }

    /**
     * Repeats get's probe because get returns null both for a missing key and for a key stored
     * with a null value.
     */
    fun containsKey(key: Long): Boolean {
        // Spread the key's hash: the low 7 bits tag a slot, the rest choose where probing starts
        val hashed = key.hashCode() * -862048943
        val hash = hashed xor (hashed shl 16)
        val h2 = hash and 0x7f
        val mask = capacityMask
        var probeOffset = 0
        var p = (hash ushr 7) and mask

        while (true) {
            // Read the 8 control bytes starting at slot p
            val word = p shr 3
            val shift = (p and 7) shl 3
            val g = ((control[word + 1] shl (64 - shift)) and (-shift.toLong() shr 63)) or (control[word] ushr shift)
            val c = (h2 * 0x0101010101010101L) xor g
            var maskLeastSignificant = c.inv() and (c - 0x0101010101010101L) and -0x7f7f7f7f7f7f7f80L
            while (maskLeastSignificant != 0L) {
                val it = ((maskLeastSignificant.countTrailingZeroBits() shr 3) + p) and mask
                if (keys[it] == key) return true
                maskLeastSignificant = maskLeastSignificant and (maskLeastSignificant - 1L)
            }

            // An empty slot in the group ends the probe
            if ((g and (g.inv() shl 6) and -0x7f7f7f7f7f7f7f80L) != 0L) return false
            probeOffset += 8
            p = (p + probeOffset) and mask
        }
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LongObjectMap) return false

        if (other.size != this.size) return false

        val k = keys
        val v = values
        val c = control
        // The last control word is never scanned as a group; fewer than two words means there are
        // no slots.
        val lastIndex = c.size - 2

        if (lastIndex < 0) return true

        for (slot in 0..lastIndex) {
            val g = c[slot]
            // Skip groups in which no slot is occupied
            if (((g.inv() shl 7) and g and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                // This is 7 only when slot equals lastIndex and 8 otherwise: for example, 3
                // control words give lastIndex 1, so group 0 scans 8 bytes and group 1 scans 7.
                val end = 8 - ((slot - lastIndex).inv() ushr 31)
                for (indexInGroup in 0 until end) {
                    if (((g shr (indexInGroup shl 3)) and 0xffL) < 128L) {
                        val index = (slot shl 3) + indexInGroup
                        val key = k[index]
                        val value = v[index]

                        val otherValue = other[key]

                        if (value == null) {
                            // A null value matches only if other stores the same key with a null
                            // value too.
                            if (otherValue != null || !other.containsKey(key)) return false
                        } else if (value != otherValue) return false
                    }
                }
                if (end != 8) return true
            }
            if (slot == lastIndex) return true
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        val k = keys
        val v = values
        val c = control
        val lastIndex = c.size - 2

        if (lastIndex < 0) return 0

        for (slot in 0..lastIndex) {
            val g = c[slot]
            // Skip groups in which no slot is occupied
            if (((g.inv() shl 7) and g and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val end = 8 - ((slot - lastIndex).inv() ushr 31)
                for (indexInGroup in 0 until end) {
                    if (((g shr (indexInGroup shl 3)) and 0xffL) < 128L) {
                        val index = (slot shl 3) + indexInGroup
                        val key = k[index]
                        val value = v[index]
                        // Summing makes the result independent of slot order.
                        result += key.hashCode().xor(value?.hashCode() ?: 0)
                    }
                }
                if (end != 8) return result
            }
            if (slot == lastIndex) return result
        }
        return result
    }

    override fun toString(): String {
        if (this.size == 0) {
            return "{}"
        }
        val sb = StringBuilder()
        sb.append('{')
        var size: Int = this.size
        val k = keys
        val v = values
        val c = control
        val lastIndex = c.size - 2

        if (lastIndex < 0) return sb.append('}').toString()

        for (slot in 0..lastIndex) {
            val g = c[slot]
            // Skip groups in which no slot is occupied
            if (((g.inv() shl 7) and g and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                val end = 8 - ((slot - lastIndex).inv() ushr 31)
                for (indexInGroup in 0 until end) {
                    if (((g shr (indexInGroup shl 3)) and 0xffL) < 128L) {
                        val index = (slot shl 3) + indexInGroup
                        val key = k[index]
                        val value = v[index]

                        sb.append(key)
                        sb.append('=')
                        // A map that holds itself as a value prints (this) instead of recursing.
                        sb.append((if (value === this) "(this)" else value))

                        // The countdown puts ", " after every entry but the last, giving for
                        // example {1=a, 2=b}.
                        if (--size > 0) {
                            sb.append(", ")
                        }
                    }
                }
                if (end != 8) return sb.append('}').toString()
            }
            if (slot == lastIndex) return sb.append('}').toString()
        }
        return sb.append('}').toString()
    }
}
