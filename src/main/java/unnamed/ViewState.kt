package unnamed

/**
 * The player screen's state: nothing yet, loading an item, content without a playing video (the
 * screen closes or shows the error), or ready: the item is set up and the video shows. Not sealed:
 * the screen reacts only to the states it shows.
 */
abstract class ViewState {
    object Idle : ViewState()

    object Loading : ViewState()

    object Content : ViewState()

    object Ready : ViewState()
}

val LoadingViewState: ViewState = ViewState.Loading

/** The view model's item is set up: the player shows it. */
val ContentViewState: ViewState = ViewState.Ready
