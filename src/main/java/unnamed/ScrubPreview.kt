/*
 * Pairs a position in milliseconds with a sprite tile frame. Equality and hashing cover both
 * fields, so previews at the same position with equal frames compare equal.
 */
package unnamed

class ScrubPreview(
    val positionMs: Long,
    val frame: SpriteTileInfo,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ScrubPreview) return false

        if (positionMs != other.positionMs) return false
        if (frame != other.frame) return false

        return true
    }

    override fun hashCode(): Int {
        var result = positionMs.hashCode()
        result = 31 * result + frame.hashCode()
        return result
    }

    override fun toString(): String {
        return "ScrubPreview(positionMs=$positionMs$frame)"
    }
}
