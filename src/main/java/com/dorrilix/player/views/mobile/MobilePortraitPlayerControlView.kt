/*
 * Lays out the portrait mobile player controls as a column anchored to the bottom of the screen.
 * The column holds an animated detail-and-slider panel above a single button. The caller supplies
 * the panel list, panel state and callbacks. The view picks the detail and slider models out of
 * the list and passes them, with most callbacks, to PlayerDetailAndOptionsAndSliderView. The panel
 * is shown whenever panelState is not OPEN, and focus is restored as it starts to reappear. The
 * button's colours and click action switch on whether panelState is OPEN.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.dorrilix.player.R
import com.dorrilix.player.views.shared.PlayerDetailAndOptionsAndSliderView

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView

import unnamed.DefaultPlayerState
import unnamed.PanelState
import unnamed.PlayerDetailUiModel
import unnamed.PlayerSliderUiModel
import unnamed.PlayerState
import unnamed.PlayerUiModel

/**
 * Keeps no state of its own apart from the remembered focus requesters and transition state, so
 * every visible change comes from the caller recomposing it with a new panelState or panels.
 */
@Composable
fun MobilePortraitPlayerControlView(
    panels: ImmutableList<PlayerUiModel>,
    panelState: PanelState,
    isAnimatedPlayerDetailVisibleCheck: () -> Boolean,
    navigateToFullScreenCard: () -> Unit,
    requestFocus: () -> Unit,
    playerState: PlayerState,
    onShowStats: (PanelState) -> Unit,
    onDismiss: (PlayerUiModel, Boolean) -> Unit,
    onHideStats: () -> Unit,
    onHideCurrentAnimateVisibility: (Boolean) -> Unit,
    onUpdateForwardBack: () -> Unit,
    onClick: (PlayerUiModel) -> Unit,
    onLongClick: (PlayerUiModel) -> Unit
) {
    // Both requesters are remembered so they stay the same across recompositions; detailRequester
    // goes to the detail view and is focused on restore, and buttonRequester is attached to the
    // button.
    val (detailRequester, buttonRequester) = remember { androidx.compose.ui.focus.FocusRequester.createRefs() }
    // Null when the list has no detail model, as in the preview; any later detail models are
    // ignored. The slider list keeps the order of the input list.
    val playerDetail = panels.filterIsInstance<PlayerDetailUiModel>().firstOrNull()
    val sliderModels: kotlinx.collections.immutable.ImmutableList<PlayerSliderUiModel> =
        panels.filterIsInstance<PlayerSliderUiModel>().toImmutableList()

    // Declared var because it is lowered to 12 while OPEN; it is recomputed on each recomposition,
    // so it returns to 24 once the panel leaves OPEN.
    var buttonPaddingLength = Size.forDevice(tablet_min = 24, tablet_max = 24).value
    val detailPadding = Size.forDevice(tablet_min = 24, tablet_max = 32).value
    val controlDisplayPadding = Size.forDevice(tablet_min = 24, tablet_max = 32).value

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The check is read only on first composition; remember has no keys, so later results
            // of the check do not reset this state.
            val animatedDetailVisibleState = remember {
                MutableTransitionState(isAnimatedPlayerDetailVisibleCheck())
            }

            // Set on every recomposition: OPEN makes the target false and hides the panel, and any
            // other state makes it true and shows it.
            animatedDetailVisibleState.targetState = panelState != PanelState.OPEN

            AnimatedVisibility(
                visibleState = animatedDetailVisibleState,
                modifier = Modifier.padding(start = detailPadding, end = controlDisplayPadding)
            ) {
                PlayerDetailAndOptionsAndSliderView(
                    playerDetail = playerDetail,
                    sliders = sliderModels,
                    detailRequester = detailRequester,
                    onExpandPlayerDetail = navigateToFullScreenCard,
                    playerState = playerState,
                    onDismiss = onDismiss,
                    onClick = onClick,
                    onUpdateForwardBack = onUpdateForwardBack,
                    onInitialLoadComplete = onHideCurrentAnimateVisibility,
                    onHideStats = onHideStats,
                    onLongClick = onLongClick,
                    isAnimatedPlayerDetailVisibleCheck = isAnimatedPlayerDetailVisibleCheck
                )
                // Assigns the same value again whenever the animated content recomposes.
                animatedDetailVisibleState.targetState = panelState != PanelState.OPEN
            }

            // True only while the panel is animating in: the target is visible but the current
            // state is still hidden, for example in the first frames after panelState moves from
            // OPEN to IDLE.
            if (animatedDetailVisibleState.targetState && animatedDetailVisibleState.currentState.not()) {
                // Keyed on both inputs so the lambda is rebuilt if the caller passes a new
                // requestFocus callback.
                val requestDetailRestore = remember(
                    requestFocus,
                    detailRequester
                ) {
                    {
                        // The caller's requestFocus runs first, then focus moves to the detail
                        // view through detailRequester.
                        requestFocus()
                        detailRequester.requestFocus()
                    }
                }

                // Runs once each time the if block is entered. When currentState becomes true the
                // block leaves composition and the effect is disposed, so the next reappearance
                // restores focus again.
                LaunchedEffect(Unit) {
                    requestDetailRestore()
                }
            }

            val buttonTopPadding = Size.forDevice(tablet_min = 8, tablet_max = 8).value
            // While OPEN, the button row's bottom padding drops from 24 to 12.
            if (panelState == PanelState.OPEN) {
                buttonPaddingLength =
                    Size.forDevice(tablet_min = 12, tablet_max = 12).value
            }
            Row(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(start = detailPadding, bottom = buttonPaddingLength, top = buttonTopPadding, end = controlDisplayPadding),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                val cornerShape =
                    RoundedCornerShape(Size.forDevice(tablet_min = 6, tablet_max = 6).value)
                val buttonShape = CommonButtonShape(cornerShape)

                val activeTheme = Theme

                // OPEN uses the swipe-button background and the enabled icon colour; every other
                // state uses light10 and the disabled icon colour.
                val backgroundColor =
                    if (panelState == PanelState.OPEN) {
                        activeTheme.colors.playerSwipeButtonBackground
                    } else {
                        activeTheme.colors.light10
                    }

                val iconColor =
                    if (panelState == PanelState.OPEN) {
                        activeTheme.colors.playerSwipeButtonIconEnabled
                    } else {
                        activeTheme.colors.playerSwipeButtonIconDisabled
                    }

                val buttonColors = rbak.views.android.common.models.CommonButtonColors(
                    backgroundColor = backgroundColor,
                    iconColor = iconColor
                )

                // The button has empty content. A click while OPEN calls onUpdateForwardBack;
                // otherwise it calls onShowStats(PanelState.OPEN), which asks the caller to open
                // the panel.
                CommonButtonView(
                    modifier = Modifier
                        .wrapContentSize()
                        .focusRequester(buttonRequester),
                    onClick = {
                        if (panelState == PanelState.OPEN) {
                            onUpdateForwardBack()
                        } else {
                            onShowStats(PanelState.OPEN)
                        }
                    },
                    content = {},
                    colors = buttonColors,
                    shape = buttonShape
                )
            }
        }
    }
}

/**
 * Renders the view over a background image with an empty panel list, so playerDetail is null and
 * sliders is empty. IDLE sets the target to visible, and because the check returns false the panel
 * starts hidden and animates in.
 */
@Preview
@Composable
private fun PlayerControl_Preview() {
    Box {
        Image(
            painter = painterResource(R.drawable.img_default_background),
            contentDescription = stringResource(R.string.accessibility_background),
            modifier = Modifier.fillMaxSize()
        )
        MobilePortraitPlayerControlView(
            panels = persistentListOf(),
            panelState = PanelState.IDLE,
            isAnimatedPlayerDetailVisibleCheck = { false },
            navigateToFullScreenCard = {},
            requestFocus = {},
            playerState = DefaultPlayerState,
            onShowStats = {},
            onDismiss = { _, _ -> },
            onHideStats = {},
            onHideCurrentAnimateVisibility = {},
            onUpdateForwardBack = {},
            onClick = {},
            onLongClick = {}
        )
    }
}
