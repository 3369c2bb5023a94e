/*
 * Wraps a Material switch so that toggles coming faster than a set interval are ignored. The
 * switch shows its own internal state, which is reset from the parent's checked value whenever
 * that value changes. The parent's callback is called only for toggles that pass the time check.
 */
package rbak.views.android.common.views.common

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
    debounceDuration: Long = 500,
    colors: SwitchColors = SwitchDefaults.colors(),
    transparentBorders: Boolean = false, // Makes all border colors transparent when set
    onCheckedChange: (Boolean) -> Unit
) {
    // This starts from checked, so the first frame already shows the switch in its given
    // state.
    var internalChecked by remember { mutableStateOf(checked) }
    // At zero, the first toggle always passes, because the current epoch time is far more than the
    // interval.
    var lastToggled by remember { mutableLongStateOf(0L) }

    // Keyed on checked, so a new value from the parent overwrites any local state.
    LaunchedEffect(checked) {
        internalChecked = checked
    }

    // Only the four border colors are replaced; every other color is kept from the given colors.
    val updatedColors = if (transparentBorders) {
        colors.copy(
            checkedBorderColor = Color.Transparent,
            uncheckedBorderColor = Color.Transparent,
            disabledCheckedBorderColor = Color.Transparent,
            disabledUncheckedBorderColor = Color.Transparent
        )
    } else {
        colors
    }

    Switch(
        checked = internalChecked,
        onCheckedChange = { newValue ->
            val now = System.currentTimeMillis()
            if (now - lastToggled >= debounceDuration) {
                // An accepted toggle restarts the interval.
                lastToggled = now
                internalChecked = newValue
                onCheckedChange(newValue)
            } else {
                // A rejected toggle keeps the shown value. For example, with a 500 ms interval, a
                // tap asking for true 200 ms after the last accepted toggle leaves the switch off
                // and does not call the callback.
                internalChecked = !newValue
            }
        },
        modifier = modifier,
        enabled = enabled,
        colors = updatedColors
    )
}
