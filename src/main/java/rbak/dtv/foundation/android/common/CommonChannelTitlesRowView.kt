/*
 * Picks a channel-title row layout from the current player configuration and shows it, forwarding
 * the modifier, items, selection callback and selected index unchanged. The mobile and tablet
 * layouts are the only ones drawn. The previews below animate the selection so each layout can be
 * seen moving across a fixed list of sample titles.
 */
package rbak.dtv.foundation.android.common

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
import rbak.dtv.foundation.android.views.mobile.MobileChannelTitlesRowView
import rbak.dtv.foundation.android.views.tablet.TabletChannelTitlesRowView
import unnamed.DeviceDimens
import unnamed.ListFactory
import unnamed.PlayerConfig
import unnamed.PlayerStateLocal
import unnamed.PlayerUiModelList
import unnamed.PlayerViewType

/**
 * Sample titles used only by the previews; its size sets where the cycling selection turns around.
 */
private val PreviewItems =
    ListFactory.of(
        "World of Acme", "Bike", "Adventure", "Motorsports", "Surfing", "Skateboarding", "Winter", "Dance", "Gaming", "Music", "Action Reel", "NovaTV Live stream", "Sport", "Nova Wintersport", "World of Acme bei NovaTV Plus", "Natur", "Wetterpanorama bei NovaTV", "Wissen"
    )

@Composable
public fun CommonChannelTitlesRowView(
    modifier: Modifier,
    items: PlayerUiModelList,
    callback: (Int) -> Unit = {},
    selectedIndex: Int
) {
    // The cast uses `as`, so it throws ClassCastException if the provided config is not a
    // PlayerConfig.
    val playerViewType = (PlayerStateLocal.LocalPlayerConfig.current as PlayerConfig).viewType

    // Any view type other than MOBILE or TABLET draws nothing.
    when (playerViewType) {
        PlayerViewType.MOBILE -> MobileChannelTitlesRowView(
            modifier = modifier,
            items = items,
            callback = callback,
            selectedIndex = selectedIndex
        )

        PlayerViewType.TABLET -> TabletChannelTitlesRowView(
            modifier = modifier,
            items = items,
            callback = callback,
            selectedIndex = selectedIndex
        )

        else -> { /* do nothing */ }
    }
}

@Composable
private fun CyclingPreview() {
    var selectedIndex by remember { mutableIntStateOf(0) }
    var direction by remember { mutableIntStateOf(1) } // +1 = forward, -1 = backward

    // The Unit key starts this loop once per composition and cancels it when the preview leaves
    // composition.
    LaunchedEffect(Unit) {
        delay(500)
        while (true) {
            // With the 18 sample titles, the index climbs to 17, the direction flips to -1 and the
            // next step gives 16, and at 0 it flips back to +1. The selection therefore sweeps
            // back and forth every 500 ms.
            if (selectedIndex == PreviewItems.size - 1) {
                direction = -1
            } else if (selectedIndex == 0) {
                direction = 1
            }
            selectedIndex += direction
            delay(500)
        }
    }

    // No callback is passed, so the default no-op runs on selection.
    CommonChannelTitlesRowView(
        modifier = Modifier
            .fillMaxWidth()
            .height(DeviceDimens.rowHeight.forDevice(medium = 112, large = 112).value),
        items = PreviewItems,
        selectedIndex = selectedIndex
    )
}

/**
 * These three previews differ only in target device, each wrapping the same cycling preview in
 * BasePreview.
 */
@Preview(device = "id:small_phone")
@Composable
fun PreviewCommonChannelTitlesRowViewSmall() {
    BasePreview {
        CyclingPreview()
    }
}

@Preview(device = "id:medium_phone")
@Composable
fun PreviewCommonChannelTitlesRowViewMedium() {
    BasePreview {
        CyclingPreview()
    }
}

@Preview(device = "id:Nexus 10")
@Composable
fun PreviewCommonChannelTitlesRowViewLarge() {
    BasePreview {
        CyclingPreview()
    }
}
