package unnamed

/** What the game's splash screen asks its view model to do. */
sealed interface SplashEvent {
    data object Initialize : SplashEvent
}
