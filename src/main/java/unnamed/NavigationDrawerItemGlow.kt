/*
 * Groups the glow used for each combination of focused, pressed and selected states.
 */
package unnamed

public data class NavigationDrawerItemGlow(
    val glow: GlowSpec,
    val focusedGlow: GlowSpec,
    val pressedGlow: GlowSpec,
    val selectedGlow: GlowSpec,
    val focusedSelectedGlow: GlowSpec,
    val pressedSelectedGlow: GlowSpec
)
