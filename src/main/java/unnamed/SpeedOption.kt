/*
 * A selectable speed choice with display text; withSelection returns a copy in which only
 * isSelected differs, leaving the original unchanged.
 */
package unnamed

internal data class SpeedOption(
    override val displayText: String,
    val speed: Float,
    val isSelected: Boolean
) : ControlOption() {
    override val isSelectedOption: Boolean get() = isSelected

    override fun withSelection(selected: Boolean): ControlOption {
        return copy(isSelected = selected)
    }
}
