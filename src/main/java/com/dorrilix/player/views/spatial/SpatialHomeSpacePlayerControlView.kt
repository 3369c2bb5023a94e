/*
 * Builds a full-screen player control overlay with a gradient backdrop, centre playback controls,
 * a top control row, and a bottom column holding the detail/options/slider panel, an info toggle
 * button and an optional info panel. The view model's isInfoVisible flag decides what is shown.
 * While info is hidden, the centre controls and detail panel appear. While it is shown, the info
 * panel animates in and the top row is removed from the accessibility tree. Edge padding comes
 * from display cutout insets, and focus moves to the detail controls or the info dialog button
 * while each one is entering.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorrilix.player.R
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutEndPaddingInDp
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutStartPaddingInDp
import com.dorrilix.player.extension.WindowInsetsDisplayCutoutTopPaddingInDp
import com.dorrilix.player.models.shared.GradientWrapperView
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.mobile.MobileLandscapePlayerInfoView
import com.dorrilix.player.views.shared.MobilePlayerInfoButton
import com.dorrilix.player.views.shared.PlayerDetailAndOptionsAndSliderView

import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.views.android.common.extensions.applyButtonSemantics
import rbak.views.android.common.extensions.focusRequestWithCatch
import rbak.views.android.common.extensions.registerAccessibilityStateListener
import rbak.views.android.common.extensions.rememberAccessibilityEnabled

import unnamed.ItemList
import unnamed.PlayerContentItem
import unnamed.PlayerController
import unnamed.PlayerDetailItem
import unnamed.PlayerInfoItem
import unnamed.PlayerOptionItem
import unnamed.UserSettings
import unnamed.addPadding
import unnamed.toItemList

/**
 * Most callbacks pass straight through to child views. mobileFocusRequester goes to the centre
 * play/pause control, and subtitleCapability goes to the top row.
 */
@Composable
fun SpatialHomeSpacePlayerControlView(
    content: ItemList<PlayerContentItem>,
    isSpatialSupported: Boolean,
    userSettings: UserSettings,
    player: PlayerController,
    isAccessibilityEnabled: Boolean,
    onPlayPauseClicked: () -> Unit,
    onNextEpisodeClicked: () -> Unit,
    onPreviousEpisodeClicked: () -> Unit,
    onSliderChanged: () -> Unit,
    onClosedCaptionToggleClicked: (Boolean) -> Unit,
    onSpatialToggleClick: () -> Unit,
    onSpeedChangeClicked: (Float, Boolean) -> Unit,
    onBingeViewClicked: () -> Unit,
    onPlayerCloseClicked: () -> Unit,
    onReplay10Clicked: (Boolean) -> Unit,
    onForward10Clicked: () -> Unit,
    mobileFocusRequester: FocusRequester,
    subtitleCapability: @Composable () -> Unit = {}
) {
    // The three requesters are remembered, so the same instances survive recomposition. They are
    // shared by the detail panel, the info button and the info dialog button, which lets focus be
    // handed between them.
    val (detailControlsRequester, infoButtonRequester, dialogButtonRequester) =
        remember { FocusRequester.createRefs() }
    // This value feeds only applyButtonSemantics for the info dialog. The detail panel's focus
    // listener uses the isAccessibilityEnabled parameter instead.
    val isFocusManagerEnabled = rememberAccessibilityEnabled()
    val focusManager = LocalFocusManager.current
    val viewModel: PlayerViewModel = hiltViewModel()
    // The initial value of false means info counts as hidden until the view model's flow emits.
    val isInfoVisible by viewModel.isInfoVisible.collectAsStateWithLifecycle(false)
    // Keyed on viewModel, the lambda stays the same instance unless the view model instance
    // changes.
    val onInfoVisibilityChanged = remember(viewModel) { { f: Boolean ->
        viewModel.setInfoVisible(f) } }
    // Only the first matching item is used, and later ones are ignored. If there is no
    // PlayerInfoItem, portraitDetail is null and the whole info panel is skipped.
    val landscapeDetail = content.firstOrNull { it is PlayerDetailItem } as PlayerDetailItem?
    val portraitDetail = content.firstOrNull { it is PlayerInfoItem } as PlayerInfoItem?
    val landScapeOptions = content.filterIsInstance<PlayerOptionItem>().toItemList()
    // Mobile and tablet get the same values: 24dp for buttons and 48dp for the detail container.
    val buttonPadding = Size.forDevice(mobile = 24, tablet = 24).dp
    val landscapeButtonPadding = Size.forDevice(mobile = 24, tablet = 24).dp
    val detailsContainerPadding = Size.forDevice(mobile = 48, tablet = 48).dp
    // A display cutout inset of zero means there is no cutout on that side.
    val landscapeStartPadding = WindowInsetsDisplayCutoutStartPaddingInDp()
        .takeIf { it != Size.zero().dp }?.let {
            // With a nonzero start cutout, the inset is combined with the 24dp button padding
            // through addPadding. With no cutout, the start padding falls back to the larger 48dp
            // container padding.
            addPadding(it, landscapeButtonPadding)
        } ?: detailsContainerPadding
    val landscapeEndPadding = WindowInsetsDisplayCutoutEndPaddingInDp().takeIf { it != Size.zero().dp }?.let {
        addPadding(it, landscapeButtonPadding)
    } ?: detailsContainerPadding
    // The top edge falls back to 24dp, not 48dp, when there is no top cutout.
    val portraitPaddingTop = WindowInsetsDisplayCutoutTopPaddingInDp().takeIf { it != Size.zero().dp }?.let {
        addPadding(it, buttonPadding)
    } ?: buttonPadding
    Box(
        modifier = Modifier
            .fillMaxSize()
            .semantics { }
    ) {
        // Each Value.forDevice takes the mobile choice first. On mobile the gradient stretches
        // over the whole screen; on tablet it spans the width at the bottom. Either way it is
        // excluded from accessibility.
        GradientWrapperView(
            modifier = Value.forDevice(
                Modifier.fillMaxSize().clearAndSetSemantics { },
                Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .clearAndSetSemantics { }
            ),
            painter = Value.forDevice(
                painterResource(R.drawable.ic_mobile_player_gradient_background),
                painterResource(R.drawable.ic_tablet_player_gradient_background)
            ),
            contentScale = Value.forDevice(ContentScale.FillBounds, ContentScale.FillWidth)
        )
        // The centre controls leave composition entirely while info shows, so mobileFocusRequester
        // has no attached target then.
        if (isInfoVisible.not()) {
            SpatialCenterControlView(
                player = player,
                playPauseFocusRequester = mobileFocusRequester,
                userSettings = userSettings,
                onPlayPauseClicked = onPlayPauseClicked,
                onNextEpisodeClicked = onNextEpisodeClicked,
                onPreviousEpisodeClicked = onPreviousEpisodeClicked,
                onSpatialToggleClick = onSpatialToggleClick
            )
        }
        // While info is visible, the top row is still drawn, but its semantics are cleared so
        // screen readers skip it.
        val topControlModifier = if (isInfoVisible) {
            Modifier.clearAndSetSemantics { }
        } else {
            Modifier
        }
        // The cutout padding is applied before topControlModifier, so clearing semantics never
        // changes the layout.
        SpatialHomeSpaceTopControlView(
            Modifier
                .align(Alignment.TopStart)
                .semantics { }
                .padding(
                    start = landscapeStartPadding,
                    top = portraitPaddingTop,
                    end = landscapeEndPadding
                )
                .then(topControlModifier),
            onBingeViewClicked,
            subtitleCapability
        )
        Column(
            modifier = Modifier.align(Alignment.BottomStart),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The state is created once, starting at isSpatialSupported. When that is true, the
            // panel appears at once with no enter animation; otherwise it animates in on the first
            // frame. Later changes to isSpatialSupported do not reset it.
            val isDetailVisible = remember { MutableTransitionState(isSpatialSupported) }
            // The target is reassigned on every recomposition, so the panel hides whenever info is
            // shown and returns when info is hidden.
            isDetailVisible.targetState = !isInfoVisible
            val detailModifier = Modifier.padding(start = landscapeStartPadding, end = landscapeEndPadding)
            AnimatedVisibility(
                visibleState = isDetailVisible,
                modifier = detailModifier,
            ) {
                PlayerDetailAndOptionsAndSliderView(
                    Modifier.semantics { },
                    landscapeDetail,
                    landScapeOptions,
                    detailControlsRequester,
                    userSettings,
                    player,
                    onSpeedChangeClicked,
                    onReplay10Clicked,
                    onSpatialToggleClick,
                    onClosedCaptionToggleClicked,
                    onPlayerCloseClicked = onPlayerCloseClicked,
                    isSpatialSupported = isSpatialSupported
                )
                isDetailVisible.targetState = !isInfoVisible
            }
            // This holds only during the enter transition, when the target is visible but the
            // current state is not yet. The effect launches once per entry, leaves composition
            // when the animation settles, and launches again on the next entry.
            if (isDetailVisible.targetState && isDetailVisible.currentState.not()) {
                LaunchedEffect(Unit) {
                    // The listener receives the caller's accessibility flag and requests focus on
                    // the detail controls through focusRequestWithCatch.
                    detailControlsRequester.registerAccessibilityStateListener(isAccessibilityEnabled) {
                        detailControlsRequester.focusRequestWithCatch()
                    }
                }
            }
            // The button is told the current visibility and toggles it by passing the negated
            // value. It also carries the forward-10 callback and the edge paddings.
            MobilePlayerInfoButton(
                Modifier.semantics { },
                isInfoVisible,
                buttonPadding,
                landscapeStartPadding,
                landscapeEndPadding,
                infoButtonRequester,
                onForward10Clicked,
                { onInfoVisibilityChanged.invoke(isInfoVisible.not()) })
            if (portraitDetail != null) {
                // The state starts hidden, so the first time info is shown the panel animates in.
                // Like the detail panel, its target is synced with isInfoVisible on every
                // recomposition.
                val isPortraitDetailVisible = remember { MutableTransitionState(false) }.also {
                    it.targetState = isInfoVisible
                }
                AnimatedVisibility(visibleState = isPortraitDetailVisible) {
                    // The panel's close action toggles info the same way the info button does.
                    MobileLandscapePlayerInfoView(
                        Modifier
                            .padding(start = landscapeStartPadding, end = landscapeEndPadding)
                            .semantics { },
                        portraitDetail,
                        dialogButtonRequester,
                        player,
                        { onInfoVisibilityChanged(isInfoVisible.not()) },
                        onSliderChanged,
                        onSpatialToggleClick
                    )
                    isPortraitDetailVisible.targetState = isInfoVisible
                }
                // This fires only while the info panel is entering. applyButtonSemantics is given
                // the info button as the dismiss target and the dialog button as the target while
                // shown.
                if (isPortraitDetailVisible.targetState && isPortraitDetailVisible.currentState.not()) {
                    LaunchedEffect(Unit) {
                        dialogButtonRequester.applyButtonSemantics(
                            isAccessibilityEnabled = isFocusManagerEnabled,
                            focusManager = focusManager,
                            onDismissButtonRequester = infoButtonRequester,
                            onShownButtonRequester = dialogButtonRequester,
                        )
                    }
                }
            }

        }
    }

}
