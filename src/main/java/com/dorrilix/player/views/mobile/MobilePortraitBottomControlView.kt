/*
 * Draws the portrait bottom controls of the mobile player, built from one mixed list of UI items.
 * The list gives an optional landscape state, an optional TV control state and the media control
 * models. A detail and slider panel animates in while hidden is false, and an info button sits
 * below it. When a TV control state is present, an info panel animates in while hidden is true.
 * Each panel launches a one-time focus request as it starts to enter, and all user input is handed
 * back through the callback parameters.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.dorrilix.player.R
import com.dorrilix.player.views.common.CommonPortraitPlayerInfoView
import com.dorrilix.player.views.shared.MobilePlayerInfoButton
import com.dorrilix.player.views.shared.PlayerDetailAndOptionsAndSliderView
import rbak.theme.android.extensions.Size
import rbak.views.android.common.extensions.rememberAccessibilityEnabled
import unnamed.EmptyCallback
import unnamed.LandscapeState
import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel as PlayerUiItem
import unnamed.TvControlState
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

@Composable
fun MobilePortraitBottomControlView(
    items: ImmutableList<PlayerUiItem?>,
    initiallyVisible: Boolean,
    hidden: Boolean,
    playbackStatus: PlaybackStatus,
    focusOnAppear: Boolean,
    callbacks: PlayerCallbacks,
    onTap: (Boolean) -> Unit,
    onTapLong: () -> Unit,
    onAction: (PlayerMediaControlUiModel, Int) -> Unit,
    onActionLong: () -> Unit,
    onOptions: (Long) -> Unit,
    onOptionsLong: () -> Unit,
    onClose: (Boolean) -> Unit,
    onCloseLong: () -> Unit,
) {
    // Three focus requesters are remembered together, one for the details panel, one for the info
    // button and one for the info panel; the info panel's effect below uses two of them.
    val (detailsFocusRequester, buttonFocusRequester, tvControlFocusRequester) = remember { FocusRequester.createRefs() }

    // Both values are read during composition so the info panel's effect can use them later,
    // outside composable scope.
    val isAccessibilityEnabled = rememberAccessibilityEnabled()
    val focusManager = LocalFocusManager.current

    // A null entry also ends the search and yields null
    val landscape = items.firstOrNull { it is LandscapeState? } as LandscapeState?
    val tvControl = items.firstOrNull { it is TvControlState? } as TvControlState?

    val controls = items.filterIsInstance<PlayerMediaControlUiModel>()
    val adState = controls.toImmutableList()

    val dimensions = Size

    // forDevice picks the mobile or tablet value, which is then turned into dp; the icon size is
    // 24dp on both and is used as the info button's bottom padding.
    val iconSize = dimensions.forDevice(
        mobile = 24,
        tablet = 24,
    ).dp
    // The start and end insets are 24dp on mobile and 32dp on tablet, and the same pair pads both
    // animated panels and the info button.
    val controlLeading = dimensions.forDevice(
        mobile = 24,
        tablet = 32,
    ).dp
    val routingActionMenuLeading = dimensions.forDevice(
        mobile = 24,
        tablet = 32,
    ).dp

    // The column is aligned to the bottom start of a full-size box, so the whole stack sits along
    // the bottom edge.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics { },
        contentAlignment = Alignment.TopStart,
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The transition state is created once, so later changes to initiallyVisible do not
            // restart it; only its target follows hidden, set again on each recomposition.
            val state = remember { MutableTransitionState(initiallyVisible) }
            state.targetState = !hidden
            AnimatedVisibility(
                visibleState = state,
                modifier = Modifier
                    .semantics { }
                    .padding(start = controlLeading, end = routingActionMenuLeading),
            ) {
                // The surrounding arguments are passed on under the parameter names the child
                // declares, so onClose reaches it as onSeek and onOptions as onSliderChange.
                PlayerDetailAndOptionsAndSliderView(
                    landscapeState = landscape,
                    list = adState,
                    focusRequester = detailsFocusRequester,
                    sizeState = playbackStatus,
                    layoutState = callbacks,
                    onAction = onAction,
                    onSeek = onClose,
                    factory = onOptionsLong,
                    onSliderChange = onOptions,
                    onFocus = onActionLong,
                    isEnabled = initiallyVisible,
                )
                state.targetState = !hidden
            }
            // This holds only while the panel is entering, with a visible target and a current
            // state not yet visible. Example: hidden changes from true to false, so the target
            // becomes true while current is still false; the effect then launches once and cancels
            // when the block leaves composition.
            if (state.targetState && !state.currentState) {
                LaunchedEffect(Unit) {
                    if (focusOnAppear) {
                        detailsFocusRequester.requestFocus()
                    }
                }
            }

            // Tapping reports the opposite of hidden, so with hidden false it calls onTap(true).
            MobilePlayerInfoButton(
                modifier = Modifier
                    .semantics { },
                expanded = hidden,
                defaultBottomPadding = iconSize,
                startPadding = controlLeading,
                endPadding = routingActionMenuLeading,
                focusRequester = buttonFocusRequester,
                nodeProvider = onCloseLong,
                onClickListener = { onTap(!hidden) },
            )

            // Info section, shown while the controls are hidden
            if (tvControl != null) {
                // Starting at false means the info panel always animates in instead of appearing
                // at once, and its target is the reverse of the details panel's.
                val infoState = remember { MutableTransitionState(false) }

                infoState.targetState = hidden
                AnimatedVisibility(
                    visibleState = infoState,
                ) {
                    CommonPortraitPlayerInfoView(
                        modifier = Modifier
                            .padding(start = controlLeading, end = routingActionMenuLeading)
                            .semantics { },

                        tvControlState = tvControl,
                        focusRequester = tvControlFocusRequester,
                        playerCallbacks = callbacks,

                        onFirstAction = { onTap(false) },
                        onSecondAction = onTapLong,
                        onThirdAction = onOptionsLong,
                    )
                    infoState.targetState = hidden
                }

                // On entry, focus is first cleared when accessibility is enabled, and then
                // requested for the info button and then the info panel, in that order.
                if (infoState.targetState && !infoState.currentState) {
                    LaunchedEffect(Unit) {
                        if (isAccessibilityEnabled) {
                            focusManager.clearFocus()
                        }

                        buttonFocusRequester.requestFocus()
                        tvControlFocusRequester.requestFocus()
                    }
                }
            }
        }
    }
}

// region Previews

@Preview
@Composable
private fun BottomControl_Preview() {
    // The preview draws the background image under the controls so that their layout can be seen
    // against it.
    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart,
    ) {
        Image(
            painter = painterResource(R.drawable.img_default_background),
            contentDescription = stringResource(R.string.accessibility_background),
            modifier = Modifier
                .fillMaxSize(),
        )
        // An empty list leaves the landscape and TV states null and the controls list empty, so
        // the info section is not composed. A hidden value of false with initiallyVisible false
        // makes the details panel animate in and, with focusOnAppear true, triggers its focus
        // request.
        MobilePortraitBottomControlView(
            items = persistentListOf(),
            initiallyVisible = false,
            hidden = false,
            playbackStatus = PlaybackStatus.BUFFERING,
            focusOnAppear = true,
            callbacks = EmptyCallback,
            onTap = {},
            onTapLong = {},
            onAction = { _, _ -> },
            onActionLong = {},
            onOptions = {},
            onOptionsLong = {},
            onClose = {},
            onCloseLong = {},
        )
    }
}
// endregion
