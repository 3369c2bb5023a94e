/*
 * Wraps a Material switch that holds its own checked state, rate-limits toggles and can hide its
 * borders. That state starts from checked, follows each new checked value, and otherwise changes
 * only on an accepted toggle.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchColors
import androidx.compose.material3.SwitchDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun CommonSwitchView(
    modifier: Modifier = Modifier,
    checked: Boolean,
    enabled: Boolean = true,
    debounceMs: Long = 500L,
    colors: SwitchColors = SwitchDefaults.colors(),
    transparent: Boolean = false,
    onCheckedChange: (Boolean) -> Unit,
) {
    var checkedState by remember { mutableStateOf(checked) }
    // Zero lets the first toggle pass; e.g. with 500 ms, toggles at 1000 and 1500 ms are accepted,
    // and one at 1300 ms is dropped.
    var lastChangeTime by remember { mutableLongStateOf(0L) }

    // Sync state with the switch's checked value
    LaunchedEffect(checked) {
        // Only a change in the caller's value resyncs; if the caller keeps passing the same value,
        // an accepted toggle stays shown.
        if (checkedState != checked) {
            checkedState = checked
        }
    }

    // Transparent mode clears all four border colors and keeps the rest of the given colors.
    val switchColors =
        if (transparent) colors.copy(
            checkedBorderColor = Color.Transparent,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedBorderColor = Color.Transparent
        ) else colors

    // The shown value follows only the toggles the caller hears of, at least debounceMs apart; a
    // toggle inside that window is dropped and the switch keeps the reported value.
    Switch(
        checked = checkedState,
        onCheckedChange = { newValue ->
            val currentTime = System.currentTimeMillis()
            if (currentTime - lastChangeTime >= debounceMs) {
                lastChangeTime = currentTime
                // The callback runs before the shown state changes.
                onCheckedChange(newValue)
                checkedState = newValue
            }
        },
        modifier = modifier,
        enabled = enabled,
        colors = switchColors
    )
}
