package unnamed

/** The colours of the game's built-in theme. */
object DefaultTheme {
    val colors: Colors
        get() = ThemeDefaults.theme.colors
}
