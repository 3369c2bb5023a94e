/*
 * Pairs a byte array with an optional token id, and compares and hashes by the array's contents
 * rather than by array identity.
 */
package unnamed

public class BinaryValue(
    public val tokenId: String?,
    public val value: ByteArray
) : TokenizedValue {

    /**
     * Mixes the content hash of the bytes with the token id's hash, using 0 for a null id, so two
     * instances with equal bytes and ids hash equally.
     */
    override fun hashCode(): Int {
        var result = value.contentHashCode()
        result = (31 * result) + (tokenId?.hashCode() ?: 0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other == null || BinaryValue::class.java != other.javaClass) {
            return false
        }
        val typedOther = (other as BinaryValue)

        if (!value.contentEquals(typedOther.value)) {
            return false
        }
        if (tokenId != typedOther.tokenId) {
            return false
        }
        return true
    }

    override fun toString(): String {
        val contentString = java.util.Arrays.toString(value)
        return "Binary(value=$contentString, tokenId=$tokenId)"
    }
}
