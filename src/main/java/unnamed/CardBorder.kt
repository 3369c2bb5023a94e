/*
 * Holds the border parameters for the normal, focused and pressed states and gives them value
 * semantics by comparing, hashing and printing all three.
 */
package unnamed

class CardBorder(
    val border: BorderParams,
    val focusedBorder: BorderParams,
    val pressedBorder: BorderParams
) {
    override fun equals(other: Any?): Boolean {
        if (this === other)
            return true
        // Exact class comparison means an instance of any subclass never equals a CardBorder.
        if (other == null || other::class != CardBorder::class)
            return false
        other as CardBorder

        if (border != other.border)
            return false
        if (focusedBorder != other.focusedBorder)
            return false
        if (pressedBorder != other.pressedBorder)
            return false

        return true
    }

    /**
     * Folds the three hashes with the 31 multiplier in the same order equals checks them.
     */
    override fun hashCode(): Int {
        var result = border.hashCode()
        result = 31 * result + focusedBorder.hashCode()
        result = 31 * result + pressedBorder.hashCode()
        return result
    }

    override fun toString() =
        "CardBorder(border=$border, focusedBorder=$focusedBorder, pressedBorder=$pressedBorder)"
}
