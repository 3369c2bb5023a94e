package unnamed

/**
 * A set of border for different states of a clickable Chip.
 *
 * @param border border for the enabled, non-selected, unfocused state.
 * @param pressedBorder border for the enabled, non-selected, pressed state.
 * @param focusedBorder border for the enabled, non-selected, focused state.
 * @param disabledBorder border for the disabled border.
 * @param focusedDisabledBorder border for the focused, disabled border.
 */
class ClickableChipBorder(
    val border: BorderParams,
    val focusedBorder: BorderParams,
    val pressedBorder: BorderParams,
    val disabledBorder: BorderParams,
    val focusedDisabledBorder: BorderParams
) {
    /**
     * Positional order is border, focusedBorder, pressedBorder, disabledBorder,
     * focusedDisabledBorder, so pass arguments by name.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // An exact class match is required, so a subclass instance never equals this one, even
        // with identical borders.
        if (other == null || javaClass != other.javaClass) return false

        other as ClickableChipBorder

        if (border != other.border) return false
        if (focusedBorder != other.focusedBorder) return false
        if (pressedBorder != other.pressedBorder) return false
        if (disabledBorder != other.disabledBorder) return false
        if (focusedDisabledBorder != other.focusedDisabledBorder) return false

        return true
    }

    /**
     * Must stay consistent with equals: every compared field feeds the hash, combined in the same
     * order with multiplier 31.
     */
    override fun hashCode(): Int {
        var result = border.hashCode()
        result = 31 * result + focusedBorder.hashCode()
        result = 31 * result + pressedBorder.hashCode()
        result = 31 * result + disabledBorder.hashCode()
        result = 31 * result + focusedDisabledBorder.hashCode()
        return result
    }

    override fun toString(): String {
        return "ClickableChipBorder(border=$border, focusedBorder=$focusedBorder, " +
            "pressedBorder=$pressedBorder, disabledBorder=$disabledBorder, " +
            "focusedDisabledBorder=$focusedDisabledBorder)"
    }
}
