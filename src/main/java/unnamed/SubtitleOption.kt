/*
 * A selectable control option that carries a subtitle track; withSelected returns a copy with only
 * the selection flag changed.
 */
package unnamed

public data class SubtitleOption(
    override val displayText: String,
    val subtitleTrack: AudioSubtitleModel,
    override val isSelected: Boolean,
) : ControlOption() {

    override fun withSelected(selected: Boolean): ControlOption =
        SubtitleOption(displayText, subtitleTrack, selected)
}
