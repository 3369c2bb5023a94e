package playback

/**
 * The size the page asks for the native player, in pixels (-1 when the page gives none).
 */
class PlayerSettings(val width: Int, val height: Int) {
    /** How the player is laid over the page: the whole screen, or a portrait box of the asked size. */
    enum class ScreenMode { FULLSCREEN, PORTRAIT }
}
