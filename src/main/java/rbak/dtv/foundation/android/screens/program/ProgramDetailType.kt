/*
 * Provides text styles for the program detail screen. Each style copies a theme typography style,
 * sets a font size chosen per device and sets a fixed line height. Both getters are composable and
 * remember the copy keyed on the base style and the font size, so a new TextStyle is built only
 * when either of them changes.
 */
package rbak.dtv.foundation.android.screens.program

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

internal object ProgramDetailType {
    val description: TextStyle
        @Composable get() {
            val baseStyle = Theme.instance.typography.body2

            val fontSize = Value.instance.forDevice(
                mobile = 16,
                tv = 14,
                tablet = 16,
            )

            return remember(baseStyle, fontSize) {
                baseStyle.copy(
                    fontSize = fontSize.sp,
                    lineHeight = 20.sp,
                )
            }
        }

    val title: TextStyle
        @Composable get() {
            val baseStyle = Theme.instance.typography.h5

            val fontSize = Value.instance.forDevice(
                mobile = 21,
                tv = 20,
                tablet = 21,
            )

            // The title line height stays 26 sp on every device; for example, tv gets 20 sp text
            // in a 26 sp line.
            return remember(baseStyle, fontSize) {
                baseStyle.copy(
                    fontSize = fontSize.sp,
                    lineHeight = 26.sp,
                )
            }
        }
}
