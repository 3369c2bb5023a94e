package unnamed

/** The player screen's state: nothing yet, loading an item, or showing it. */
sealed class ViewState {
    object Idle : ViewState()

    object Loading : ViewState()

    object Content : ViewState()
}

val LoadingViewState: ViewState = ViewState.Loading
val ContentViewState: ViewState = ViewState.Content
