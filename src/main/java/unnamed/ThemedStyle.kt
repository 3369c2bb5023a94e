/*
 * Applies one of seven style presets to a StyleScope, chosen by the styleId byte. Ids 0 to 2 only
 * set a size; the others read the current LocalColors theme when applied and set shape, tint,
 * background, border or per-state foreground colours. Unlisted ids fall back to the same styling
 * as id 4.
 */
package unnamed

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.style.*
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import rbak.theme.android.themes.LocalColors

public class ThemedStyle(
    val styleId: Byte
) : Style {
    override fun StyleScope.applyStyle() {
        when (styleId) {
            // Sizes grow by 8dp per id: 0 is 48dp, 1 is 56dp, 2 is 64dp.
            0.toByte() -> {
                size(48.dp)
            }

            1.toByte() -> {
                size(56.dp)
            }

            2.toByte() -> {
                size(64.dp)
            }

            // Circle with a dark40 fill and 1dp light10 border; hovered, focused, pressed,
            // selected and disabled all lay the same dark10 foreground over it.
            3.toByte() -> {
                with(LocalColors.currentValue) {
                    val theme = this
                    shape(shape = CircleShape)
                    background(background = theme.dark40)
                    border(1.dp, theme.light10)
                    hovered { foreground(background = theme.dark10) }
                    focused { foreground(background = theme.dark10) }
                    pressed { foreground(background = theme.dark10) }
                    selected { foreground(background = theme.dark10) }
                    disabled {
                        foreground(
                            background = theme.dark10,
                        )
                    }
                }
            }

            // Tints content with textPrimary and adds dark10 when disabled; identical to the
            // fallback branch.
            4.toByte() -> {
                with(LocalColors.currentValue) {
                    val theme = this
                    colorFilter(ColorFilter.tint(theme.textPrimary))
                    disabled { foreground(background = theme.dark10) }
                }
            }

            // Clipped rectangle with a dark05 overlay on hover, focus or press, and no selected or
            // disabled styling.
            5.toByte() -> {
                with(LocalColors.currentValue) {
                    val theme = this
                    shape(shape = RectangleShape)
                    clip(clip = true)
                    hovered { foreground(background = theme.dark05) }
                    focused { foreground(background = theme.dark05) }
                    pressed { foreground(background = theme.dark05) }
                }
            }

            // Circle whose foreground takes a separate theme colour per state, the active colour
            // when selected.
            6.toByte() -> {
                with(LocalColors.currentValue) {
                    val theme = this
                    shape(shape = CircleShape)
                    hovered { foreground(background = theme.foregroundHovered) }
                    focused { foreground(background = theme.foregroundFocused) }
                    pressed { foreground(background = theme.foregroundPressed) }
                    selected { foreground(background = theme.foregroundActive) }
                }
            }

            else -> {
                with(LocalColors.currentValue) {
                    val theme = this
                    colorFilter(ColorFilter.tint(theme.textPrimary))
                    disabled { foreground(background = theme.dark10) }
                }
            }
        }
    }
}
