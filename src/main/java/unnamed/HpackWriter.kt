/*
 * Encodes header lists into HPACK bytes on sink, keeping a dynamic table of sent headers so
 * repeats can be written as short indexes. The table array fills from its end toward index 0, with
 * entries after insertionIndex running newest to oldest. encodeHeaders writes any pending size
 * update, then looks up each header in the static and dynamic tables and picks an indexed or
 * literal form. insert and evict keep the table within maxTableSize, and writeString and
 * writeInteger produce the primitive encodings.
 */
package unnamed

class HpackWriter {
    @JvmField
    var dynamicTable: Array<HpackEntry?> = arrayOfNulls<HpackEntry>(8)

    @JvmField
    val sink: Buffer2

    @JvmField
    var entryCount: Int = 0

    /**
     * Next free slot; the newest entry sits at insertionIndex + 1 and the oldest at the last slot.
     */
    @JvmField
    var insertionIndex: Int

    @JvmField
    var maxTableSize: Int = 4096

    @JvmField
    var minPendingSize: Int = Int.MAX_VALUE

    @JvmField
    var dynamicTableSize: Int = 0

    @JvmField
    var pendingSizeUpdate: Boolean = false

    constructor(sink: Buffer2) {
        this.sink = sink
        insertionIndex = (dynamicTable.size - 1)
    }

    // Drops the oldest dynamic-table entries until enough bytes are freed.
    fun evict(bytesToRecover: Int) {
        var bytesToRecover = bytesToRecover
        var entriesToRecover: Int
        if ((bytesToRecover>0)) {
            entriesToRecover = 0
            var j = dynamicTable.size - 1
            // Walks from the oldest entry toward newer ones until the requested bytes are covered;
            // e.g. 60 bytes against oldest entries of 40 and 50 removes both.
            while (j >= insertionIndex && bytesToRecover > 0) {
                val entry = dynamicTable.get(j)!!
                bytesToRecover -= entry.size
                dynamicTableSize -= entry.size
                entryCount--
                entriesToRecover++
                j--
            }
            // Shifts the surviving entries toward the end by the number removed, then nulls the
            // vacated front slots.
            System.arraycopy(dynamicTable, insertionIndex + 1, dynamicTable, insertionIndex + 1 + entriesToRecover, entryCount)
            val freedStart = insertionIndex + 1
            dynamicTable.fill(null, freedStart, freedStart + entriesToRecover)
            insertionIndex += entriesToRecover
        }
    }
    fun insert(entry: HpackEntry) {
        val delta = entry.size
        // An entry larger than the whole table empties the table and is not stored.
        if (delta>maxTableSize) {
            dynamicTable.fill(null)
            insertionIndex = (dynamicTable.size - 1)
            entryCount = 0
            dynamicTableSize = 0
            return
        }
        evict((dynamicTableSize + delta) - maxTableSize)
        // When full, the array doubles and the old entries move to its upper half; e.g. 8 slots
        // become 16, with entries at 8 to 15 and insertionIndex 7.
        if (entryCount + 1 > dynamicTable.size) {
            val doubled = arrayOfNulls<HpackEntry>(dynamicTable.size * 2)
            System.arraycopy(dynamicTable, 0, doubled, dynamicTable.size, dynamicTable.size)
            insertionIndex = (dynamicTable.size - 1)
            dynamicTable = doubled
        }
        dynamicTable.set(insertionIndex--, entry)
        entryCount++
        dynamicTableSize += delta
    }
    // Huffman-encodes the string when that makes it shorter.
    fun writeString(data: ByteString2) {
        var data = data
        var encodedBitCount = 0L
        for (index in 0 until data.size) {
            encodedBitCount += HpackHuffman.CODE_LENGTHS.get(data.getByte(index).toInt() and 0xff)
        }
        // Bits round up to bytes: 13 Huffman bits make 2 bytes, so a 3-byte string is
        // Huffman-coded but a 2-byte one is written raw.
        if (((encodedBitCount + 7L) shr 3).toInt() < data.size) {
            val huffmanBuffer = Buffer2()
            var accumulator = 0L
            var n = 0
            for (index in 0 until data.size) {
                val b = data.getByte(index).toInt() and 0xff
                val code = HpackHuffman.CODES.get(b)
                val codeBitCount = HpackHuffman.CODE_LENGTHS.get(b)
                accumulator = (accumulator shl codeBitCount.toInt()) or code.toLong()
                n += codeBitCount
                while (n>=8) {
                    n -= 8
                    huffmanBuffer.writeByte((accumulator shr n).toInt())
                }
            }
            if (n > 0) {
                // The last partial byte is shifted to the high end and padded with one bits.
                huffmanBuffer.writeByte(((accumulator shl (8 - n)) or (255L ushr n)).toInt())
            }
            data = huffmanBuffer.readByteString(huffmanBuffer.size)
            // The 128 flag in the 7-bit length prefix marks Huffman data; the raw branch writes 0
            // there.
            writeInteger(data.size, 127, 128)
            sink.write(data)
        } else {
            writeInteger(data.size, 127, 0)
            sink.write(data)
        }
    }

    fun encodeHeaders(headerBlock: ArrayList<HpackEntry>) {
        if (pendingSizeUpdate) {
            // The smallest requested size goes out first when it is below the current maximum,
            // then the maximum itself, each as a 5-bit integer with the 32 pattern.
            if (minPendingSize < maxTableSize) {
                writeInteger(minPendingSize, 31, 32)
            }
            pendingSizeUpdate = false
            minPendingSize = Int.MAX_VALUE
            writeInteger(maxTableSize, 31, 32)
        }
        for (index in 0..headerBlock.size-1) {
            val header = headerBlock.get(index)
            val name = header.name.asHpackAsciiLowercase()
            val value = header.value
            // headerIndex holds a full name-and-value match and j a name-only match; -1 means none
            // has been found yet.
            var headerIndex = -1
            var j = -1
            val staticIndex = StaticHeaderTable.INDEX.get(name)
            if (staticIndex!=null) {
                val postMinSize = staticIndex + 1
                val staticPostMinIndex = postMinSize
                // Static positions are 1-based; only positions 2 to 7 are checked for a value,
                // against the found entry and the one after it.
                if (2>staticPostMinIndex) {
                    j = postMinSize
                } else {
                    if (staticPostMinIndex < 8) {
                        if (StaticHeaderTable.TABLE.get(staticIndex).value == value) {
                            headerIndex = postMinSize
                        } else {
                            if (StaticHeaderTable.TABLE.get(postMinSize).value == value) {
                                headerIndex = 1 + postMinSize
                                j = postMinSize
                            } else {
                                j = postMinSize
                            }
                        }
                    } else {
                        j = postMinSize
                    }
                }
            }
            if (headerIndex == -1) {
                // Dynamic entries are scanned newest first; an entry's index is its distance from
                // insertionIndex plus the static table size, so the newest is size + 1.
                for (k in insertionIndex + 1..(dynamicTable.size-1)) {
                    val candidate = dynamicTable.get(k)!!
                    if (candidate.name == name) {
                        val sameNameEntry = dynamicTable.get(k)!!
                        if (sameNameEntry.value == value) {
                            val delta = k - insertionIndex
                            headerIndex = delta + StaticHeaderTable.TABLE.size
                            break
                        }
                        if (j == -1) {
                            j = (k - insertionIndex) + StaticHeaderTable.TABLE.size
                        }
                    }
                }
            }
            if (headerIndex!=-1) {
                writeInteger(headerIndex, 127, 128)
            } else if (j == -1) {
                // 64 is the literal-with-indexing pattern with name index 0, so the name and value
                // both follow as strings.
                sink.writeByte(64)
                writeString(name)
                writeString(value)
                insert(header)
            } else {
                val isPseudoHeader = name.rangeEquals(0, HpackEntry.PSEUDO_PREFIX, HpackEntry.PSEUDO_PREFIX.size)
                // Pseudo-headers other than RESPONSE_STATUS use the 4-bit form with pattern 0 and
                // are not inserted; all others use the 6-bit form and join the table.
                if (isPseudoHeader && HpackEntry.RESPONSE_STATUS!=name) {
                    writeInteger(j, 15, 0)
                    writeString(value)
                } else {
                    writeInteger(j, 63, 64)
                    writeString(value)
                    insert(header)
                }
            }
        }
    }
    // Writes an integer with an N-bit prefix, continuing in 7-bit groups.
    fun writeInteger(i: Int, prefixMask: Int, bits: Int) {
        // e.g. with prefix mask 31, the value 10 fits in one byte, while 1337 writes 31, then 154
        // (26 plus the continuation bit) and then 10.
        if (i < prefixMask) {
            sink.writeByte(bits or i)
            return
        }
        sink.writeByte(bits or prefixMask)
        var j = i - prefixMask
        while (j >= 128) {
            sink.writeByte(128 or (j and 127))
            j = j ushr 7
        }
        sink.writeByte(j)
    }
}
