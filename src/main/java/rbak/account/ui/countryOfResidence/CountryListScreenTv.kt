/*
 * Shows a TV country-of-residence picker. The screen gets its view model through Hilt and collects
 * the user metadata flow, and draws no list until that metadata carries a country list. When the
 * list arrives, it scrolls to the index returned for the selected country. It then draws a dark
 * fade over the top and bottom edges and pads both ends with spacers half the list's own measured
 * height. Each row is a CountryItem that tracks its own focus to pick its colors, and a click on
 * any row that is not already selected sends that country up through the caller's onClick.
 */
package rbak.account.ui.countryOfResidence

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.AssistChipDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusProperties
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.tv.material3.Icon

import rbak.account.R
import rbak.account.ui.components.TvBasicFrame
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.CountryListState
import unnamed.SupportedCountry

/**
 * One focusable, clickable row. It highlights itself from its own focus state and the isSelected
 * flag, and shows a checkmark on the selected country.
 */
@Composable
private fun CountryItem(
    country: SupportedCountry,
    isSelected: Boolean,
    onClick: (SupportedCountry) -> Unit
) {
    // Set only by onFocusChanged below. It chooses the row background, the text color and the
    // checkmark tint.
    var focusState by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier = Modifier
            .focusProperties { canFocus = true }
            .focusRequester(focusRequester)
            .fillMaxWidth()
            .then(
                when {
                    // Focus is checked before selection, so a row that is both focused and
                    // selected shows the white2 background, not light10.
                    focusState -> Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(color = Theme.colors.white2)
                    isSelected -> Modifier.Companion
                        .clip(RoundedCornerShape(16.dp))
                        .background(color = Theme.colors.light10)
                    else -> Modifier
                }
            )
            .padding(horizontal = 20.dp, vertical = 16.dp)
            .onFocusChanged { focusState = it.isFocused }
            .clickable(
                interactionSource = interactionSource,
                indication = null,
            ) {
                // Focus is requested before the selected check, so clicking the current country
                // still moves focus to it but never calls onClick again.
                focusRequester.requestFocus()
                if (isSelected) return@clickable
                onClick(country)
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The text turns dark3 while the row has focus and is white1 otherwise, the same rule used
        // for the checkmark tint.
        CommonTextView(
            text = country.displayText,
            style = Theme.typography.body2.copy(
                color =
                    if (focusState) Theme.colors.dark3
                    else Theme.colors.white1
            )
        )
        // Only the row whose isoCode matches the metadata's selected country gets the checkmark.
        if (isSelected) {
            Icon(
                painter = painterResource(R.drawable.cosmos_icon_checkmark),
                contentDescription = null,
                modifier = Modifier
                    .size(AssistChipDefaults.IconSize),
                tint = if (focusState) Theme.colors.dark3 else Theme.colors.white1
            )
        }
    }

}

/**
 * Full-screen country list. It reads countries and the current selection from CountryListViewModel
 * and reports the chosen country through onClick.
 */
@Composable
fun CountryListScreenTv(
    onClick: (SupportedCountry) -> Unit
) {
    val density = LocalDensity.current

    val viewModel: CountryListViewModel = hiltViewModel()
    // With the initial value null, the list stays empty until the flow first emits.
    val metadataState = viewModel.userMetadata.collectAsState(initial = null)

    val listState = rememberLazyListState()
    val lastContentHeightPx = remember { mutableFloatStateOf(0f) }
    // Holds the LazyColumn's placed height in dp. onPlaced writes it and both spacers read it, so
    // the padding follows the list's real size.
    val spacerHeightDp = remember { mutableStateOf(0.dp) }

    TvBasicFrame(
        title = stringResource(R.string.country_of_residence_title),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            val countries = metadataState.value?.countries
            if (countries != null) {
                // Keyed on the metadata value, so the effect runs again whenever the metadata
                // changes. An index of -1 means no selected country was found, and the scroll is
                // skipped.
                LaunchedEffect(metadataState.value) {
                    val selectedCountryIndex = CountryListState.getIndexOfSelectedCountry(metadataState.value)

                    if (selectedCountryIndex != -1) {
                        listState.scrollToItem(selectedCountryIndex)
                    }
                }

                val overlayColor = Theme.colors.dark3

                LazyColumn(
                    modifier = Modifier
                        .fillMaxWidth()
                        .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
                        .drawWithContent {
                            drawContent()
                            // The four colors are spread evenly, at stops 0, 1/3, 2/3 and 1. The
                            // overlay fades from 0.8 alpha to clear over the top third, stays
                            // clear through the middle third, and returns to 0.8 over the bottom
                            // third.
                            drawRect(
                                Brush.verticalGradient(
                                    colors = listOf(
                                        overlayColor.copy(alpha = 0.8f),
                                        overlayColor.copy(alpha = 0f),
                                        overlayColor.copy(alpha = 0f),
                                        overlayColor.copy(alpha = 0.8f),
                                    )
                                )
                            )
                        }
                        .onPlaced { layoutCoordinates ->
                            spacerHeightDp.value = with(density) { layoutCoordinates.size.height.toDp() }
                        },
                    state = listState,
                    verticalArrangement = Arrangement.spacedBy(8.dp),
                ) {
                    item {
                        // Half the list height. For example, a list placed at 600px on a density
                        // of 2 is 300dp tall, so this spacer and the trailing one are each 150dp.
                        Spacer(modifier = Modifier.height(spacerHeightDp.value / 2))
                    }
                    // A row counts as selected when its isoCode equals that of the metadata's
                    // selected country. With no selection, no row matches.
                    items(countries) { country ->
                        val selected = metadataState.value?.selected?.isoCode == country.isoCode
                        // Each row forwards the clicked country to the screen's onClick without
                        // changing it.
                        CountryItem(country, selected, { onClick(it) })
                    }
                    item {
                        Spacer(modifier = Modifier.height(spacerHeightDp.value / 2))
                    }
                }
            }
        }
    }
}
