package unnamed

/** The game's splash screen: loading while the game initializes. */
data class SplashUiState(val isLoading: Boolean)
