package unnamed

/** The game's navigation destinations. */
sealed class AppDestination(val route: String) {
    data object WebView : AppDestination("webview")
}
