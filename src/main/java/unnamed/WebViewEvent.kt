package unnamed

/** What the game's web screen asks its view model to do. */
sealed interface WebViewEvent {
    data object Initialize : WebViewEvent
}
