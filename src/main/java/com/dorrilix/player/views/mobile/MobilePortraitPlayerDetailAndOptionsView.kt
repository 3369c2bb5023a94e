/*
 * Lays out the portrait player area as one full-width box holding two bottom-aligned columns:
 * player details at the bottom start and the options view at the bottom end. It passes its inputs
 * straight through to PlayerDetailView and CommonPlayerOptionsView without keeping state of its
 * own.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.dorrilix.player.views.common.CommonPlayerOptionsView
import com.dorrilix.player.views.shared.PlayerDetailView

import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerOptions
import unnamed.DimensionsHolder
import unnamed.LandscapeState
import unnamed.PlayerCallbacks

@Composable
fun MobilePortraitPlayerDetailAndOptionsView(
    landscapeState: LandscapeState?,
    badgeSet: PlayerOptions,
    playerCallbacks: PlayerCallbacks,
    onOptionSelected: (PlayerMediaControlUiModel, Int) -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit = {},
    optionsEnabled: Boolean,
) {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Both children set their own alignment, so the box's TopStart default does not position
        // them; because this is a Box, the two columns can overlap instead of pushing each other
        // aside.
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The detail column is 250dp wide on mobile and 704dp on tablet.
            Column(
                modifier =
                    Modifier
                        .width(DimensionsHolder.forDevice(mobile = 250, tablet = 704).dp)
                        .align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                PlayerDetailView(landscapeState, playerCallbacks)
            }
            Column(
                modifier = Modifier.align(Alignment.BottomEnd),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // setEpisode forwards both arguments unchanged to onOptionSelected, and
                // closeActorList falls back to the no-op default when no onSecondaryAction is
                // given.
                CommonPlayerOptionsView(
                    options = badgeSet,
                    callbacks = playerCallbacks,
                    setEpisode = { first, second -> onOptionSelected(first, second) },
                    showEpisodeList = onPrimaryAction,
                    closeActorList = onSecondaryAction,
                    isPortraitActorVisible = optionsEnabled,
                )
            }
        }
    }
}
