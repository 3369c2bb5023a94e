package unnamed

/** The game's theme: its colours and text styles. */
class ThemeValues(
    val colors: Colors = Colors(),
    val typography: GameTypography = GameTypography(),
)
