package unnamed

/** Access to the game's palette outside the composition (e.g. while a WebView is built). */
object AppTheme {
    val current: AppTheme
        get() = this

    val palette: Palette
        get() = Palette.instance
}
