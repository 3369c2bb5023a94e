/*
 * Groups the five border styles a clickable surface can show, one each for the plain, focused,
 * pressed, disabled and focused-while-disabled cases, as an immutable value. Two instances are
 * equal only when they are of exactly the same class and all five borders are equal, and the hash
 * folds the same five borders in declaration order, so equal values hash alike.
 */
package unnamed

class ClickableSurfaceBorder(
    @JvmField val border: BorderParams,
    @JvmField val focusedBorder: BorderParams,
    @JvmField val pressedBorder: BorderParams,
    @JvmField val disabledBorder: BorderParams,
    @JvmField val focusedDisabledBorder: BorderParams
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // Only the exact same class compares equal, not subclasses
        if (other != null && ClickableSurfaceBorder::class.java == other.javaClass) {
            other as ClickableSurfaceBorder
            if (border != other.border) {
                return false
            }
            if (focusedBorder != other.focusedBorder) {
                return false
            }
            if (pressedBorder != other.pressedBorder) {
                return false
            }
            if (disabledBorder != other.disabledBorder) {
                return false
            }
            if (focusedDisabledBorder != other.focusedDisabledBorder) {
                return false
            }
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Each middle border goes to HashCodes.mix with the running hash and multiplier 31; the
        // last border's hash is simply added.
        val hash = border.hashCode() * 31
        val withFocused = HashCodes.mix(focusedBorder, hash, 31)
        val withPressed = HashCodes.mix(pressedBorder, withFocused, 31)
        val withDisabled = HashCodes.mix(disabledBorder, withPressed, 31)
        return focusedDisabledBorder.hashCode() + withDisabled
    }

    override fun toString(): String {
        return "ClickableSurfaceBorder(border=" + border + ", focusedBorder=" + focusedBorder + ", pressedBorder=" + pressedBorder + ", disabledBorder=" + disabledBorder + ", focusedDisabledBorder=" + focusedDisabledBorder + ")"
    }
}
