package unnamed

/**
 * A wrapper around [Byte] that represents an unsigned 8-bit integer.
 *
 * It compares, with all comparison operators, as if its value was in the range `0..255` (including 255)
 */
data class UnsignedByte(val value: Byte) : Comparable<UnsignedByte> {


    override fun compareTo(other: UnsignedByte): Int {
        val otherVal = other.value

        // toUByte maps negative bytes to 128..255. For example, Byte -1 compares as 255 and so
        // ranks above 127.
        return (value.toUByte().toInt()).compareTo(otherVal.toUByte().toInt())
    }

    override fun toString(): String {
        return value.toUByte().toString()
    }
}
