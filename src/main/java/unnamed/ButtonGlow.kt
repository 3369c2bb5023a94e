/*
 * Groups three glow styles for a button: the default, focused and pressed states.
 */
package unnamed

internal data class ButtonGlow(
    val glow: GlowStyle,
    val focusedGlow: GlowStyle,
    val pressedGlow: GlowStyle,
)
