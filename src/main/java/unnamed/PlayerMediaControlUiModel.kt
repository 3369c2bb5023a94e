package unnamed

/**
 * Pairs a control label with the list of options shown under it.
 */
data class PlayerMediaControlUiModel(
    val controlType: ControlOptionLabel,
    val options: List<MediaOptionUiModel>
) : MediaControlUi {
    // The view model's and the TV view's names for the same fields.
    val type: ControlOptionLabel get() = controlType
    val items: List<MediaOptionUiModel> get() = options
    val control: ControlOptionLabel get() = controlType
}
