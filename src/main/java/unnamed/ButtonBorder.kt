/*
 * Holds one BorderParams for each of five button states and gives the holder value semantics.
 * equals compares all five fields, hashCode folds their hashes with the usual 31 multiplier, and
 * toString lists every field.
 */
package unnamed

public class ButtonBorder(
    public val border: BorderParams,
    public val focusedBorder: BorderParams,
    public val pressedBorder: BorderParams,
    public val disabledBorder: BorderParams,
    public val focusedDisabledBorder: BorderParams,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // This needs the exact same runtime class, so an instance of a subclass never equals a
        // ButtonBorder, unlike an is check.
        if (other == null || ButtonBorder::class != other::class) return false

        other as ButtonBorder

        if (border != other.border) return false
        if (focusedBorder != other.focusedBorder) return false
        if (pressedBorder != other.pressedBorder) return false
        if (disabledBorder != other.disabledBorder) return false
        if (focusedDisabledBorder != other.focusedDisabledBorder) return false

        return true
    }

    override fun hashCode(): Int {
        // Fields are folded in the same order equals checks them, so objects that are equal also
        // get equal hashes.
        var result = border.hashCode()
        result = 31 * result + focusedBorder.hashCode()
        result = 31 * result + pressedBorder.hashCode()
        result = 31 * result + disabledBorder.hashCode()
        result = 31 * result + focusedDisabledBorder.hashCode()
        return result
    }

    override fun toString(): String =
        "ButtonBorder(border=$border, " +
            "focusedBorder=$focusedBorder," +
            "pressedBorder=$pressedBorder, " +
            "disabledBorder=$disabledBorder, " +
            "focusedDisabledBorder=$focusedDisabledBorder)"
}
