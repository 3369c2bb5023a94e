/*
 * A text content item whose value is always the empty string, so equality and hashing in practice
 * depend only on tokenId.
 */
package unnamed

class TextContent(val tokenId: String?) : ContentItem{

    val value = ""

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextContent) return false

        if (value != other.value) return false
        if (tokenId != other.tokenId) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines value and tokenId with the usual multiplier of 31; a null tokenId contributes
        // 0.
        var result = value.hashCode()
        result = 31 * result + (tokenId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "Text(value=$value, tokenId=$tokenId)"
    }


}
