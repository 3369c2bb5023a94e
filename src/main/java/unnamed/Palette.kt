package unnamed

import androidx.compose.ui.graphics.Color

/** The few colours the game's web screens draw with, taken from its built-in theme. */
class Palette(val colors: PaletteColors) {
    class PaletteColors(val background: Color, val accent: Color, val surface: Surface)

    class Surface(val background: Color)

    companion object {
        val instance: Palette by lazy {
            val colors = ThemeDefaults.theme.colors
            Palette(
                PaletteColors(
                    background = colors.background.primary,
                    accent = colors.container.progress,
                    surface = Surface(colors.surfaces.background),
                )
            )
        }
    }
}
