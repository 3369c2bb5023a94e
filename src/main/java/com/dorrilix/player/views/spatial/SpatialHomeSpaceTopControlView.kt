/*
 * Lays out the home-space player controls as one full-width row. A close button that calls onClose
 * sits at the start. A weighted spacer follows, so the volume container, a separator and the
 * caller's trailing content sit against the end edge. The separator adds only spacing and is
 * hidden from accessibility services.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.invisibleToUser
import androidx.compose.ui.semantics.semantics
import com.dorrilix.player.R
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.DimensionsHolder
import unnamed.IconButtonStyles
import unnamed.IconButtonType
import unnamed.LazyFactory

@Composable
fun SpatialHomeSpaceTopControlView(
    modifier: Modifier = Modifier,
    onClose: () -> Unit,
    trailingContent: @Composable () -> Unit = {}
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
    ) {
        // Merging semantics here groups the close button into one accessibility node labelled
        // "Player control view".
        Box(
            Modifier.semantics(true) { contentDescription = "Player control view" }
        ) {
            SpatialLongPressableIconButton(
                icon = R.drawable.ic_cross_player,
                iconDescription = stringResource(R.string.accessibility_close),
                onClick = onClose,
                type = IconButtonType.Standard,
                style = IconButtonStyles.Standard,
                modifier = Modifier.testTag("Player close control"),
            )
        }
        // Weight 1 takes all the width the other children leave, which works only because the row
        // fills the available width.
        Spacer(
            Modifier.weight(1f)
        )

        SpatialVolumeContainer(
            LazyFactory.HomeSpace,
            true
        )

        ControlViewSeparator()

        // This defaults to empty, so by default the row ends with the separator.
        trailingContent()
    }
}

@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun ControlViewSeparator() {
    // The same width of 16 is used for both medium and expanded devices.
    Spacer(
        Modifier
            .width(DimensionsHolder.forDevice(medium = 16, expanded = 16).value)
            .clearAndSetSemantics {
                // Clearing semantics removes the spacer from the accessibility tree, so screen
                // readers skip it. Marking it invisible to the user needs the experimental opt-in
                // above.
                invisibleToUser()
            }
    )
}
