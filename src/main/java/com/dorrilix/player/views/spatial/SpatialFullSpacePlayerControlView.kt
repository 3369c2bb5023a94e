/*
 * Builds a rounded dark control panel for a full-space player that switches with an animation
 * between an info view and a controls view. Info visibility comes from a PlayerViewModel tied to
 * the current ViewModelStoreOwner. The incoming badge set is split into its first TvControlState
 * and its PlayerMediaControlUiModel entries. The info view appears only when visibility is on and
 * a TvControlState exists. Otherwise, control buttons, a status badge and a slider are stacked,
 * and the caller's callbacks are passed through to them.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.traversalIndex
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.dorrilix.player.views.common.CommonPlayerSliderView
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.VideoStatusBadgeView
import rbak.theme.android.themes.Theme
import unnamed.BadgeSet
import unnamed.PlayerCallbacks
import unnamed.PlayerConfig
import unnamed.PlayerMediaControlUiModel
import unnamed.TvControlState
import unnamed.toBadgeSet

@Composable
fun SpatialFullSpacePlayerControlView(
    badgeSet: BadgeSet,
    config: PlayerConfig,
    callbacks: PlayerCallbacks,
    onSeekForward: () -> Unit,
    onSeekBack: () -> Unit,
    onPlayPause: () -> Unit,
    onJumpToLive: () -> Unit,
    onSeekSeconds: (Int) -> Unit,
    onMenuAction: () -> Unit,
    onShowPopup: (Int, Int) -> Unit,
    onOptionsDismiss: () -> Unit,
    onSeekSecondsPerSecond: (Boolean) -> Unit,
    onControlsAutoHide: () -> Unit,
    firstButtonFocusRequester: FocusRequester,
    popupState: PlayerPopupHost
) {

    // checkNotNull throws IllegalStateException with this message when no owner is in composition,
    // so this view cannot be shown without one.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }

    // Passing the owner explicitly scopes the view model to that store, so other composables using
    // the same owner see the same visibility state.
    val viewModel: PlayerViewModel = hiltViewModel<PlayerViewModel>(
        viewModelStoreOwner = owner,
    )

    // Until the flow emits, the value is false, so the first frame shows the controls layout.
    val isInfoVisible by viewModel.isInfoVisible.collectAsStateWithLifecycle(initialValue = false)

    // The buttons receive this to change visibility, and the info view's close lambda calls it
    // with false.
    val onInfoVisibilityChange = viewModel::toggleInfoVisibility

    // Only the first matching entry is used, and the result is null when there is none.
    val appTimeBadge = badgeSet.filterIsInstance<TvControlState>().firstOrNull()

    val mediaActions = badgeSet.filterIsInstance<PlayerMediaControlUiModel>().toBadgeSet()

    // The target is true only when both conditions hold. For example, isInfoVisible true with no
    // TvControlState gives false, so the controls stay shown.
    val infoTransition = updateTransition(
        targetState = isInfoVisible && appTimeBadge != null,
        label = "infoTransition"
    )

    // Clipping before background rounds the background. A traversalIndex of -2f orders this panel
    // ahead of siblings with a higher index for accessibility traversal.
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(24.dp))
            .background(color = Theme.colors.dark4)
            .padding(24.dp)
            .semantics { traversalIndex = -2f }
    ) {
        // The new content scales and fades in while the old content fades out at the same time.
        infoTransition.AnimatedContent(
            transitionSpec = { scaleIn() + fadeIn() togetherWith fadeOut() }
        ) { targetState ->
            if (targetState && appTimeBadge != null) {
                // The null check above lets appTimeBadge be passed as non-null here.
                SpatialFullSpacePlayerInfoView(
                    appTimeBadge,
                    callbacks,
                    onJumpToLive,
                    onMenuAction,
                    { onInfoVisibilityChange(false) }
                )
            } else {
                Column {
                    SpatialFullSpaceControlButtons(
                        callbacks,
                        appTimeBadge,
                        mediaActions,
                        firstButtonFocusRequester,
                        config,
                        onInfoVisibilityChange,
                        onSeekForward,
                        onSeekBack,
                        onPlayPause,
                        onMenuAction,
                        onControlsAutoHide,
                        onOptionsDismiss,
                        onShowPopup,
                        popupState
                    )
                    Spacer(modifier = Modifier.height(height = 12.dp))
                    VideoStatusBadgeView(callbacks)
                    // The slider gets its own remembered FocusRequester, separate from
                    // firstButtonFocusRequester, which survives recomposition.
                    CommonPlayerSliderView(
                        remember { FocusRequester() },
                        config,
                        callbacks,
                        onMenuAction,
                        onSeekSeconds,
                        onSeekSecondsPerSecond,
                    )
                }
            }
        }
    }
}
