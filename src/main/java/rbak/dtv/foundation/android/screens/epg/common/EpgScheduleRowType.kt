/*
 * Builds the metadata and title text styles for EPG schedule rows by copying theme typography with
 * fixed font sizes and per-device weights.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme

object EpgScheduleRowType {

    val metadata: TextStyle
        @Composable get() {
            val base = Theme.typography.label
            val weight = Value.forDevice(
                FontWeight.Normal,
                FontWeight.Normal,
                FontWeight.Medium,
            )
            // Keyed on base and weight, so the copied style is rebuilt only when the theme style
            // or chosen weight changes, not on every read.
            return remember(base, weight) {
                base.copy(fontSize = 13.sp, fontWeight = weight)
            }
        }

    val title: TextStyle
        @Composable get() {
            val base = Theme.typography.body2
            val weight = Value.forDevice(
                FontWeight.SemiBold,
                FontWeight.SemiBold,
                FontWeight.Bold,
            )
            // Title uses body2 at 14sp, one step above metadata's 13sp, and is heavier than
            // metadata in each of the three device slots.
            return remember(base, weight) {
                base.copy(fontSize = 14.sp, fontWeight = weight)
            }
        }
}
