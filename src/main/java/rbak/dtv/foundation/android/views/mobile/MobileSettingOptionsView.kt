/*
 * Draws one tappable settings row that shows the label and the current option's display name and
 * opens a dropdown of the setting's options when tapped. Both texts come from flows on the
 * SettingUIState, and a choice in the dropdown is handed straight back to state.onItemSelected.
 * The only local state is the saveable expanded flag, which the row's click sets and the
 * dropdown's dismiss callback clears.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.screens.account.settings.shared.SettingUIState
import rbak.dtv.foundation.android.views.shared.SettingsDropdownMenuView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityBorder
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

@Composable
fun MobileSettingOptionsView(
    state: SettingUIState<*>,
    label: String
) {

    // Both flows start from an empty string, so until the first emission the row reads "label: "
    // and the dropdown gets "" as its selected item.
    val selectedOption by state.selectedOption.collectAsState(initial = "")
    val selectedOptionName by state.selectedOptionDisplayName.collectAsState(initial = "")
    // Whether the options dropdown is currently shown
    var optionsExpanded by rememberSaveable { mutableStateOf(false) }

    // Every forDevice call in this row passes the same number for mobile and tablet, so both fixed
    // sizes stay 56 and 16 dp.
    val dimensions = DimensionsHolder.size

    val cornerRadii = CircleShape
    // Order matters: the border is drawn before the start padding, so it wraps the whole row,
    // while clickable comes after the padding, so the 16 dp start inset is not part of the click
    // area.
    val modifier = Modifier
        .fillMaxWidth()
        .heightIn(
            min = dimensions.forDevice(
                mobile = 56,
                tablet = 56,
            ).dp
        )
        .accessibilityBorder(cornerRadii)
        .padding(
            start = dimensions.forDevice(
                mobile = 16,
                tablet = 16,
            ).dp
        )
        .clickable {
            // This is the only place the dropdown opens; this view clears the flag only in
            // onDismissRequested, never on selection.
            optionsExpanded = true
        }

    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the text all the width the dropdown does not take, and one line with an
        // ellipsis cuts a long value such as "Quality: Automatic (recommended)" at the row's end.
        CommonTextView(
            modifier = Modifier.weight(1f),
            text = label + ": " + selectedOptionName,
            style = Theme.typography.body2,
            color = Theme.colors.white1,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        SettingsDropdownMenuView(
            expanded = optionsExpanded,
            onDismissRequested = { optionsExpanded = false },
            items = state.options,
            selectedItem = selectedOption,
            onItemSelected = state::onItemSelected
        )
    }
}
