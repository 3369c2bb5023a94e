package unnamed

/**
 * Pairs a control label with the list of options shown under it.
 */
data class PlayerMediaControlUiModel(
    val controlType: ControlOptionLabel,
    val options: List<MediaOptionUiModel>
) : MediaControlUi
