/*
 * Pairs a parsed value with the index reached after it. Equality and hash use both fields, and
 * toString prints the name TLVResult.
 */
package unnamed

class TlvResult(val data: Any, val newIndex: Int) {
    override fun equals(other: Any?): Boolean {
        return if (this === other) {
            true
        } else if (other !is TlvResult) {
            false
        } else if (this.data != other.data) {
            false
        } else {
            this.newIndex == other.newIndex
        }
    }

    override fun hashCode(): Int {
        return data.hashCode() * 31 + newIndex.hashCode()
    }

    override fun toString(): String {
        return "TLVResult(data=$data, newIndex=$newIndex)"
    }
}
