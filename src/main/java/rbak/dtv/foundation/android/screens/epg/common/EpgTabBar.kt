/*
 * Draws the EPG tabs in a horizontal row, showing the selected tab in a brighter color. Taps are
 * passed to the caller through debounceClickable, and the caller chooses the new selection. Also
 * provides the composable spacing value used for the gaps between tabs.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.screens.epg.EpgTab
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.DimensionsHolder

private const val EPG_TAB_TAP_DEBOUNCE_MILLIS = 200L

@Composable
fun EpgTabBar(
    modifier: Modifier = Modifier,
    tabs: List<EpgTab>,
    selectedTab: EpgTab,
    style: TextStyle,
    spacing: Dp,
    onTabClicked: (EpgTab) -> Unit
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(spacing),
        verticalAlignment = Alignment.Top
    ) {
        tabs.forEach { tab ->
            val selected = tab == selectedTab
            CommonTextView(
                modifier = Modifier.debounceClickable(debounceMillis = EPG_TAB_TAP_DEBOUNCE_MILLIS) {
                    onTabClicked(tab)
                },
                text = stringResource(tab.titleKey),
                style = style,
                color = if (selected) {
                    Theme.colors.light100
                } else {
                    Theme.colors.light40
                }
            )
        }
    }
}

/**
 * Mobile and tablet are both given 24, so the spacing currently does not differ between device
 * classes.
 */
val epgTabBarSpacing: Dp
    @Composable
    get() = DimensionsHolder.Default.forDevice(
        mobile = 24,
        tablet = 24
    ).dp
