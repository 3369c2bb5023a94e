/*
 * Shows the mobile list of supported countries, puts a checkmark on the selected one and scrolls
 * it into view when metadata arrives. CountryListScreenMobile collects userMetadata from
 * CountryListViewModel, starting from null. Below the top bar it renders nothing until the country
 * list is non-null. Each row is a CountryItem. Tapping a row that is not selected passes its
 * country to onSelect, while taps on the selected row are ignored.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import rbak.account.R
import rbak.account.ui.components.ColumnWithTopBar
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.accessibilityButtonModifier
import rbak.views.android.common.views.common.CommonTextView
import unnamed.SupportedCountry

@Composable
private fun CountryItem(
    country: SupportedCountry,
    selected: Boolean,
    onClick: (SupportedCountry) -> Unit
) {
    // A remembered interaction source combined with indication = null makes the row clickable with
    // no visual press feedback.
    val interactionSource = remember { MutableInteractionSource() }
    Row(
        modifier = Modifier.fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .clickable(interactionSource = interactionSource, indication = null) { if (!selected) onClick(country) }
            .accessibilityButtonModifier(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        CommonTextView(
            text = country.displayText,
            style = Theme.typography.body2.copy(color = Theme.colors.white1)
        )
        // The checkmark has a null contentDescription, so accessibility services treat it as
        // decorative.
        if (selected) {
            Icon(
                painter = painterResource(R.drawable.cosmos_icon_checkmark),
                contentDescription = null,
                modifier = Modifier.size(AssistChipDefaults.IconSize),
                tint = Theme.colors.accentFocus
            )
        }
    }
}

@Composable
internal fun CountryListScreenMobile(
    onBack: () -> Unit,
    onSelect: (SupportedCountry) -> Unit
) {
    val viewModel = hiltViewModel<CountryListViewModel>()
    // With initial = null, the first composition has no metadata, so the list only appears once
    // the flow emits.
    val userMetadata = viewModel.userMetadata.collectAsState(initial = null)
    val listState = rememberLazyListState()

    ColumnWithTopBar(
        title = stringResource(R.string.country_of_residence_title),
        topBarId = R.drawable.cosmos_icon_chevron_left,
        onBack = onBack
    ) {
        val supportedCountries = userMetadata.value?.countries
        if (supportedCountries != null) {
            // Bring the selected country into view
            LaunchedEffect(userMetadata.value) {
                val selectedIsoCode = userMetadata.value?.selected?.isoCode
                // Example: with countries X, Y, Z and Y selected, the index is 1 and the list
                // scrolls to the second row. A selected code that matches no entry gives -1, and
                // no scroll happens.
                val selectedIndex = userMetadata.value?.countries.orEmpty().indexOfFirst { it.isoCode == selectedIsoCode }
                if (selectedIndex >= 0) {
                    listState.scrollToItem(selectedIndex)
                }
            }

            LazyColumn(
                modifier = Modifier.fillMaxWidth().padding(bottom = 20.dp),
                state = listState
            ) {
                items(supportedCountries) { country ->
                    val selectedCountry = userMetadata.value?.selected?.isoCode
                    CountryItem(country, selectedCountry == country.isoCode) { onSelect(it) }
                    // A divider follows every row, including the last one.
                    HorizontalDivider(thickness = 1.dp, color = Theme.colors.light20)
                }
            }
        }
    }
}
