/*
 * Chooses a channel-title row layout from the current device type and passes the badges, selected
 * index and selection callback through unchanged. Three previews share one private composable that
 * moves the selection back and forth across a fixed list, so the highlight can be seen moving.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import kotlinx.coroutines.delay
import rbak.dtv.foundation.android.base.BasePreview
import unnamed.BadgeSet
import unnamed.DeviceType
import unnamed.DeviceTypeKey
import unnamed.DimensionsHolder
import kotlinx.collections.immutable.persistentListOf as badgeSetOf

/**
 * Reads the device type from the DeviceTypeKey composition local. XR, HORIZON_OS and TABLET share
 * the tablet row, MOBILE gets the mobile row, and any other type emits no UI at all. selectedIndex
 * is not checked against the badge count here.
 */
@Composable
fun CommonChannelTitlesRowView(
    modifier: Modifier,
    badges: BadgeSet<String>,
    onItemSelected: (Int) -> Unit = {},
    selectedIndex: Int,
) {
    val dTypeProvider = DeviceTypeKey.current
    when (dTypeProvider.deviceType) {
        DeviceType.XR, DeviceType.HORIZON_OS, DeviceType.TABLET -> {
            TabletChannelTitlesRowView(
                modifier = modifier,
                channelTitles = badges,
                onItemSelected = onItemSelected,
                selectedIndex = selectedIndex,
            )
        }
        DeviceType.MOBILE -> {
            MobileChannelTitlesRowView(
                modifier = modifier,
                tabs = badges,
                onTabClick = onItemSelected,
                selectedIndex = selectedIndex,
            )
        }

        else -> Unit
    }
}

/**
 * All three previews have identical bodies; their names alone tell them apart.
 */
@Preview
@Composable
fun PreviewCommonChannelTitlesRowViewLarge() {
    BasePreview {
        CyclingPreview()
    }
}

@Preview
@Composable
fun PreviewCommonChannelTitlesRowViewMedium() {
    BasePreview {
        CyclingPreview()
    }
}

@Preview
@Composable
fun PreviewCommonChannelTitlesRowViewSmall() {
    BasePreview {
        CyclingPreview()
    }
}

//region Previews

@Composable
private fun CyclingPreview() {
    var selectedIndex by remember {
        mutableIntStateOf(0)
    }
    // Holds +1 or -1, the step applied to selectedIndex on each tick.
    var direction by remember {
        mutableIntStateOf(1)
    }
    // The direction is flipped before each step, so the index never leaves range. With the 18
    // preview items it climbs from 0 to 17, turns at 17, falls back to 0 and turns again.
    LaunchedEffect(Unit) {
        delay(500)
        while (true) {
            if (selectedIndex == PreviewItems.size - 1) {
                direction = -1
            } else if (selectedIndex == 0) {
                direction = 1
            }
            selectedIndex += direction
            delay(500)
        }
    }
    // onItemSelected keeps its no-op default, so taps do not change the preview's selection.
    CommonChannelTitlesRowView(
        modifier = Modifier
            .fillMaxWidth()
            .height(
                DimensionsHolder.forDevice(
                    mobile = 112,
                    tablet = 112,
                ).dp
            ),
        badges = PreviewItems,
        selectedIndex = selectedIndex,
    )
}

/**
 * badgeSetOf is persistentListOf under an alias.
 */
private val PreviewItems = badgeSetOf(
    "World of Acme",
    "Bike",
    "Adventure",
    "Motorsports",
    "Surfing",
    "Skateboarding",
    "Winter",
    "Dance",
    "Gaming",
    "Music",
    "Action Reel",
    "NorthTV Live stream",
    "Sport",
    "North Wintersport",
    "World of Acme bei NorthTV On",
    "Natur",
    "Wetterpanorama bei NorthTV",
    "Wissen",
)

//endregion
