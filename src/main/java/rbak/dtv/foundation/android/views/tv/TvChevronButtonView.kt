/*
 * Shows a settings row with a chevron, tracks whether it holds focus, and calls onToggle each time
 * it gains focus; clicks go straight to onClick.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

@Composable
fun TvChevronButtonView(
    text: String,
    isSelected: Boolean,
    initialChecked: Boolean,
    showChevron: Boolean = true,
    onToggle: () -> Unit,
    onClick: () -> Unit
) {
    // Set from initialChecked only once, because remember has no key, so later changes to
    // initialChecked don't reset it.
    val mutableStateOf = remember { mutableStateOf(initialChecked) }

    TvSettingsRow(
        title = text,
        shouldRequestFocus = mutableStateOf.value,
        openNavMenuOnBack = initialChecked,
        isSelected = isSelected,
        showChevron = showChevron,
        onRowFocusChanged = {
            mutableStateOf.value = it
            if (mutableStateOf.value) {
                // Fires on gaining focus only, not on losing it.
                onToggle()
            }
        },
        onRowClick = {
            onClick()
        }
    )
}
