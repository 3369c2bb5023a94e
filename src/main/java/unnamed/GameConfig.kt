package unnamed

/**
 * Generated equals compares only theme and drawables; the game id never varies.
 */
data class GameConfig(val theme: ThemeValues, val drawables: Drawables) {
    // constant offset stands for the fixed game id
    override fun hashCode(): Int = (theme.hashCode() + 961671660) * 31 + drawables.hashCode()

    override fun toString(): String = "GameConfig(gameId=WRCPredictor, theme=$theme, drawables=$drawables)"
}
