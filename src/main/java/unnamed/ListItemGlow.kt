/*
 * Holds six Glow values: one for the plain look and one each for focused, pressed, selected,
 * focused-and-selected and pressed-and-selected. The class compares by value, so two instances are
 * equal when all six match. The hash mixes all six in declaration order, and the text form lists
 * each field by name.
 */
package unnamed

class ListItemGlow(
    val glow: Glow,
    val focusedGlow: Glow,
    val pressedGlow: Glow,
    val selectedGlow: Glow,
    val focusedSelectedGlow: Glow,
    val pressedSelectedGlow: Glow
) {

    /**
     * Compares the fields in declaration order and returns false at the first mismatch.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        } else if (other !is ListItemGlow) {
            return false
        } else if (this.glow != other.glow) {
            return false
        } else if (this.focusedGlow != other.focusedGlow) {
            return false
        } else if (this.pressedGlow != other.pressedGlow) {
            return false
        } else if (this.selectedGlow != other.selectedGlow) {
            return false
        } else if (this.focusedSelectedGlow != other.focusedSelectedGlow) {
            return false
        } else {
            return this.pressedSelectedGlow == other.pressedSelectedGlow
        }
    }

    /**
     * Folds each field's hash in with a multiplier of 31, so equal instances always hash alike.
     * Field order matters, so swapping two differing glows usually changes the result.
     */
    override fun hashCode(): Int {
        var result = glow.hashCode()
        result = 31 * result + focusedGlow.hashCode()
        result = 31 * result + pressedGlow.hashCode()
        result = 31 * result + selectedGlow.hashCode()
        result = 31 * result + focusedSelectedGlow.hashCode()
        result = 31 * result + pressedSelectedGlow.hashCode()
        return result
    }

    override fun toString(): String {
        return "ListItemGlow(" +
            "glow=" + glow + ", " +
            "focusedGlow=" + focusedGlow + ", " +
            "pressedGlow=" + pressedGlow + ", " +
            "selectedGlow=" + selectedGlow + ", " +
            "focusedSelectedGlow=" + focusedSelectedGlow + ", " +
            "pressedSelectedGlow=" + pressedSelectedGlow + ")"
    }
}
