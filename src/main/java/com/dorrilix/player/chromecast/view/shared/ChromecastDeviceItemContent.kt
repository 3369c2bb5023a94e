/*
 * Renders one tappable device row whose enabled state, tint and trailing spinner all come from
 * comparing the shared selectedIndex with this row's index, together with the two connection
 * flags. A tap writes the row's index into selectedIndex before calling onSelect, so the owner of
 * that state already holds the new selection when the callback runs. Every row receives the same
 * state object, so one write re-evaluates isTapped in all rows.
 */
package com.dorrilix.player.chromecast.view.shared

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import com.dorrilix.player.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonSpinnerView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.ColorResolver
import unnamed.DeviceItem
import unnamed.DimensionsHolder

/**
 * Single row in the Chromecast device list: icon, name, and optional connecting spinner.
 */
@Composable
internal fun ChromecastDeviceItemContent(
    device: DeviceItem,
    index: Int,
    isConnecting: Boolean,
    isConnected: Boolean,
    onSelect: (DeviceItem) -> Unit,
    selectedIndex: MutableIntState
) {
    // A row counts as tapped only while connecting. For example, with selectedIndex 2 and
    // isConnecting true, row 2 is tapped and row 3 is not, and once connecting ends no row is
    // tapped even if selectedIndex still holds 2.
    val isTapped = selectedIndex.intValue == index && isConnecting
    // While connecting only the tapped row stays clickable; nothing is clickable once connected
    val enabled = (!isConnecting || isTapped) && !isConnected
    val theme = Theme.instance
    // Icon and name share this tint, so the tapped row is highlighted as a whole.
    val tint = if (isTapped) ColorResolver.selectedTint(theme) else ColorResolver.defaultTint(theme)

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(enabled = enabled, onClick = {
                selectedIndex.intValue = index
                onSelect(device)
            })
            .padding(
                vertical = DimensionsHolder.size.forDevice(
                    mobile = 12,
                    tablet = 12
                ).value
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // fill = false lets the icon-and-name group take only the width it needs, up to the
        // remaining space, so a long name ellipsizes instead of pushing the spinner off the row.
        Row(
            modifier = Modifier.weight(1f, fill = false),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_chromecast),
                contentDescription = stringResource(R.string.accessibility_cast),
                modifier = Modifier.size(
                    size = DimensionsHolder.size.forDevice(
                        mobile = 24,
                        tablet = 24
                    ).value
                ),
                tint = tint
            )
            Spacer(
                modifier = Modifier.width(
                    width = DimensionsHolder.size.forDevice(
                        mobile = 16,
                        tablet = 16
                    ).value
                )
            )
            CommonTextView(
                text = device.name,
                style = theme.typography.body1,
                color = tint,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
        // The spinner appears only on the tapped row, and the weighted Spacer absorbs the leftover
        // width so the spinner sits at the row's end.
        if (isTapped) {
            Spacer(modifier = Modifier.weight(1f))
            Column(
                modifier = Modifier.size(
                    size = DimensionsHolder.size.forDevice(
                        mobile = 24,
                        tablet = 24
                    ).value
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                CommonSpinnerView()
            }
        }
    }
}
