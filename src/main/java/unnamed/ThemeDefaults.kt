package unnamed

/** The game's built-in theme and artwork, used when the host gives none of its own. */
object ThemeDefaults {
    val theme: ThemeValues = ThemeValues()

    val config: Drawables = Drawables(
        background = R.drawable.mol_splash_background,
        logo = R.drawable.mol_logo,
    )
}
