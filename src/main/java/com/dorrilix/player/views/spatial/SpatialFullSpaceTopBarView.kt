/*
 * Builds a spatial top bar at least 640 dp wide. The caller's actions go in the start slot. A back
 * button that calls onBack goes in the centre slot. The title of the given state goes in the end
 * slot, and that slot stays empty when the state is null.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import com.dorrilix.player.R
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.views.android.common.views.spatial.SpatialNavBarContainer
import rbak.views.android.common.views.spatial.button.SpatialLongPressableIconButton
import unnamed.IconButtonStyles
import unnamed.IconButtonType
import unnamed.LandscapeState

@Composable
fun SpatialFullSpaceTopBarView(
    state: LandscapeState?,
    onBack: () -> Unit,
    modifier: Modifier = Modifier,
    actions: @Composable () -> Unit,
) {
    // The caller's modifier is applied first, and the 640 dp minimum width is added on top of it,
    // so callers can widen the bar but not narrow it below that.
    SpatialNavBarContainer(
        startContent = actions,
        modifier = modifier.widthIn(min = Dp(640f)),
        centreContent = {
            SpatialLongPressableIconButton(
                icon = R.drawable.ic_back,
                iconDescription = stringResource(R.string.accessibility_back),
                type = IconButtonType.Standard,
                style = IconButtonStyles.Standard,
                onClick = onBack
            )
        },
        endContent = {
            // Title is only shown when there is a state to show
            if (state != null) {
                // The title is kept to a single line and is cut off with an ellipsis when it is
                // too long.
                CommonTextView(
                    text = state.title,
                    style = Theme.typography.h6,
                    color = Theme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }
        }
    )
}
