/*
 * Groups the game's colours into seven role classes, each a plain holder whose constructor
 * defaults make up the dark theme. A caller replaces one role by passing its own instance of that
 * class, and the other roles keep their defaults.
 */
package unnamed

import androidx.compose.ui.graphics.Color

/**
 * The game's colours by role. The defaults are the game's dark theme: white text on deep blue, with
 * a bright blue for highlights and progress.
 */
class Colors(
    val background: Background = Background(),
    val surfaces: Surfaces = Surfaces(),
    val content: Content = Content(),
    val text: Text = Text(),
    val container: Container = Container(),
    val accent: Accent = Accent(),
    val base: Base = Base(),
) {
    /**
     * Defaults to the same value as Surfaces.background, but the two are separate fields, so
     * overriding one leaves the other unchanged.
     */
    class Background(val primary: Color = Color(0xFF0B0F2E))

    class Surfaces(val background: Color = Color(0xFF0B0F2E))

    class Content(val onSurface: Color = Color.White)

    class Text(
        val primary: Color = Color.White,
        val secondary: Color = Color(0xFFB8BED9),
        val tertiary: Color = Color(0xFF8A91B4),
    )

    /**
     * By default, progress matches Base.categoryHighlight and Base.gameBorder, and surface matches
     * Accent.categoryTabletBackground and Base.gameBackground.
     */
    class Container(
        val surface: Color = Color(0xFF1C2250),
        val progress: Color = Color(0xFF2E7DFF),
    )

    class Accent(val categoryTabletBackground: Color = Color(0xFF1C2250))

    class Base(
        val categoryHighlight: Color = Color(0xFF2E7DFF),
        val categoryBorderDefault: Color = Color(0xFF3A4170),
        val categoryUnselected: Color = Color(0xFF151A40),
        val gameBorder: Color = Color(0xFF2E7DFF),
        val gameBorderFaded: Color = Color(0xFF3A4170),
        val gameBackground: Color = Color(0xFF1C2250),
        val gameBackgroundFaded: Color = Color(0xFF151A40),
        val gameText: Color = Color.White,
        val gameTextFaded: Color = Color(0xFF8A91B4),
        val teamNameFieldBackground: Color = Color(0xFF151A40),
    )
}
