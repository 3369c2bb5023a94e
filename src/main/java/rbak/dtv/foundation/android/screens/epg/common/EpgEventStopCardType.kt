/*
 * Supplies the date and title text styles for EPG event stop cards from the theme typography. Each
 * getter changes the line metrics only when forDevice returns true, which happens only for the
 * third device choice. remember is keyed on the base style and that flag, so the copied style is
 * rebuilt only when either changes.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

internal object EpgEventStopCardType {
    val date: TextStyle
        @Composable
        get() {
            val baseStyle = Theme.typography.body2
            val isLargeTablet = Value.forDevice(false, false, true)
            return remember(baseStyle, isLargeTablet) {
                if (isLargeTablet) {
                    // For the third device choice, body2 gets a 14sp font size and a 20sp line
                    // height; every other device uses body2 unchanged.
                    baseStyle.copy(
                        fontSize = 14.sp,
                        lineHeight = 20.sp,
                    )
                } else {
                    baseStyle
                }
            }
        }

    val title: TextStyle
        @Composable
        get() {
            val baseStyle = Theme.typography.title
            val isLargeTablet = Value.forDevice(false, false, true)
            return remember(baseStyle, isLargeTablet) {
                if (isLargeTablet) {
                    // Only the line height is changed to 20sp here; the title keeps the font size
                    // from the theme.
                    baseStyle.copy(lineHeight = 20.sp)
                } else {
                    baseStyle
                }
            }
        }
}
