/*
 * Wraps one audio track as a selectable option; withSelected copies it with only the new flag.
 */
package unnamed

public data class AudioOption(
    override val displayText: String,
    val audioTrack: AudioSubtitleModel,
    override val isSelected: Boolean
) : ControlOption() {
    override fun withSelected(selected: Boolean): ControlOption = copy(isSelected = selected)
}
