package unnamed

/**
 * A raw batch event holding event data and its metadata.
 *
 * @param data the byte array representation of the batch event
 * @param metadata the metadata associated with the event
 */
class RawBatchEvent(
    val data: ByteArray,
    val metadata: ByteArray
) {
    /**
     * Arrays are compared by content, so events built from separate arrays with equal bytes are
     * equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as RawBatchEvent

        if (!data.contentEquals(other.data)) return false
        if (!metadata.contentEquals(other.metadata)) return false

        return true
    }

    /**
     * Hashes by content to stay consistent with equals. Mutating either array changes the hash of
     * an event already stored in a hash set.
     */
    override fun hashCode(): Int {
        var result = data.contentHashCode()
        result = 31 * result + metadata.contentHashCode()
        return result
    }

    override fun toString(): String {
        return "RawBatchEvent(data=${data.contentToString()}, metadata=${metadata.contentToString()})"
    }

    companion object {
        /** A shared empty byte array. */
        @JvmField
        val EMPTY_BYTE_ARRAY = ByteArray(0)
    }
}
