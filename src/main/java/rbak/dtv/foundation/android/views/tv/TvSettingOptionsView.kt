/*
 * Shows one setting as a TV row titled with the text s followed by the current option's display
 * name, and opens a dropdown of the setting's options when the row is clicked. The current value
 * and display name are collected from the state's flows, starting from empty strings until they
 * emit. Row focus changes update a local selected flag and call onSelected on gaining focus.
 * Choosing a dropdown item is handed straight to state.onItemSelected.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import rbak.dtv.foundation.android.screens.account.settings.shared.SettingUIState
import rbak.dtv.foundation.android.views.shared.SettingsDropdownMenuView

@Composable
fun TvSettingOptionsView(
    state: SettingUIState<*>,
    s: String,
    selected: Boolean = false,
    enabled: Boolean = true,
    onSelected: () -> Unit,
) {
    val selectedOption by state.selectedOption.collectAsState("")
    val selectedDisplayName by state.selectedOptionDisplayName.collectAsState("")
    // This flag is seeded from selected only on first composition, so later changes of the
    // parameter don't reset it, though they still drive shouldRequestFocus.
    val innerIsSelected = remember { mutableStateOf(selected) }
    val isDropdownExpanded = rememberSaveable { mutableStateOf(false) }

    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.TopStart) {
        TvSettingsRow(
            title = "$s: $selectedDisplayName",
            isSelected = innerIsSelected.value,
            shouldRequestFocus = selected,
            showChevron = enabled,
            onRowFocusChanged = {
                innerIsSelected.value = it
                if (innerIsSelected.value) onSelected()
            },
            onRowClick = { isDropdownExpanded.value = true},
        )
        SettingsDropdownMenuView(
            expanded = isDropdownExpanded.value,
            onDismissRequested = { isDropdownExpanded.value = false },
            items = state.options,
            selectedItem = selectedOption,
            onItemSelected = {value ->
                state.onItemSelected(value)
            }
        )
    }

}
