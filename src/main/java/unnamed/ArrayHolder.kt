/*
 * Wraps a CharArrayValue so holders compare and hash by that value; EMPTY is one shared holder
 * around a zero-length char array.
 */
package unnamed

class ArrayHolder(
    val data: CharArrayValue,
) : Holder {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as ArrayHolder
        return data == other.data
    }

    override fun hashCode(): Int = data.hashCode()

    companion object {
        val EMPTY = ArrayHolder(CharArrayValue(CharArray(0)))
    }
}
