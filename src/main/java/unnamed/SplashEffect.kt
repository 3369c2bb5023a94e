package unnamed

/** What the game's splash screen does once the game is initialized. */
sealed interface SplashEffect {
    data object NavigateToNextScreen : SplashEffect
}
