package unnamed

import androidx.annotation.DrawableRes

/** The game's artwork: the splash background and the game logo. */
class Drawables(
    @DrawableRes val background: Int,
    @DrawableRes val logo: Int,
)
