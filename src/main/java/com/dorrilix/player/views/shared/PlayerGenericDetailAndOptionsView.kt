/*
 * Lays out a full-width row with the detail text on the left and the options control on the right,
 * both aligned to the row's bottom. The detail column has weight 1f, so it takes whatever width
 * the fixed spacer and the options view leave. Callbacks reach the options view under other names:
 * onSeek becomes setContent, onFocus becomes showEpisodeList, factory becomes closeActorList and
 * isEnabled becomes isPortraitActorVisible.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.input.key.KeyEvent
import com.dorrilix.player.views.common.CommonPlayerOptionsView
import unnamed.DimensionsHolder
import unnamed.LandscapeState
import unnamed.LayoutState
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOptions

@Composable
fun PlayerGenericDetailAndOptionsView(
    landscapeState: LandscapeState?,
    list: PlayerOptions,
    layoutState: LayoutState,
    focusRequester: FocusRequester,
    onAction: (PlayerMediaControlUiModel, Int) -> Unit,
    factory: () -> Unit,
    onSeek: (KeyEvent) -> Boolean,
    onFocus: () -> Unit,
    isEnabled: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Bottom
    ) {
        // Because of weight(1f), the options view is measured first at its own width, and the
        // detail text must fit in the space that remains.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // When landscapeState is null, nothing is drawn here, but the empty column still takes
            // its weighted width.
            PlayerDetailView(
                landscapeState, layoutState
            )
        }
        // A fixed gap between detail and options, chosen per device by forDevice from 85, 32 and
        // 32 dp.
        Spacer(Modifier.width(DimensionsHolder.size.forDevice(85, 32, 32).dp))
        // Options
        CommonPlayerOptionsView(
            options = list,
            callbacks = layoutState,
            focusRequester = focusRequester,
            setContent = onSeek,
            setEpisode = { item, index -> onAction(item, index) },
            showEpisodeList = onFocus,
            closeActorList = factory,
            isPortraitActorVisible = isEnabled
        )
    }
}
