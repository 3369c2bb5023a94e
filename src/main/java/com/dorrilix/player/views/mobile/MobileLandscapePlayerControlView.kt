/*
 * Builds the landscape player overlay for phones and tablets: a gradient backdrop, centre playback
 * buttons, a top utility bar, and a bottom column that swaps between a detail, options and slider
 * panel and an info panel. Whether the info panel is open comes from the PlayerViewModel flow. The
 * info button and the info view both flip it through setPopupVisibility. The centre buttons, top
 * bar, detail panel and info panel all read that same flag, so opening the info panel hides the
 * detail panel and the reverse. Display cutout insets produce start, end and top paddings that the
 * sections share, and a one-shot effect moves focus when a panel begins to appear.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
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
import com.dorrilix.player.views.shared.MobilePlayerInfoButton
import com.dorrilix.player.views.shared.PlayerDetailAndOptionsAndSliderView

import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.views.android.common.extensions.rememberAccessibilityEnabled

import unnamed.EmptyItemList
import unnamed.EmptyPlayerCallbacks
import unnamed.ItemList
import unnamed.LandscapeState
import unnamed.PlayerCallbacks
import unnamed.PlaybackStatus
import unnamed.PopupType
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.ProgressInfo
import unnamed.TvControlState
import unnamed.toItemList

/**
 * Splits uiModels by type, with the first LandscapeState feeding the detail panel, the first
 * TvControlState feeding the info panel, and all PlayerMediaControlUiModel items becoming the
 * options menu. With an empty list both single models are null and the info panel branch is
 * skipped entirely.
 */
@Composable
fun MobileLandscapePlayerControlView(
    uiModels: ItemList<PlayerUiModel>,
    isTablet: Boolean,
    playbackStatus: PlaybackStatus,
    playerCallbacks: PlayerCallbacks,
    requestFocusOnShow: Boolean,
    onPlayClick: () -> Unit,
    onPauseClick: () -> Unit,
    onNextClick: () -> Unit,
    onInfoPlayClick: () -> Unit,
    onSeek: (Long) -> Unit,
    playerCloseRequester: () -> Unit,
    onSeekChange: (PlayerMediaControlUiModel, Int) -> Unit,
    onCloseClick: () -> Unit,
    onOptionsClick: () -> Unit,
    onCastClick: () -> Unit,
    onSettingsClick: () -> Unit,
    onOptionSelected: (Boolean) -> Unit,
    onInfoClick: () -> Unit,
    keyEvent: FocusRequester,
) {
    // The three requesters are remembered so the same instances survive recomposition; the
    // launched effects below request focus on them.
    val (detailRequester, infoButtonRequester, infoViewRequester) = remember { FocusRequester.createRefs() }
    // Read once per composition and used only to choose where focus lands when the info panel
    // opens.
    val accessibilityEnabled = rememberAccessibilityEnabled()

    val focusManager = LocalFocusManager.current
    // The view model is resolved from the nearest ViewModelStoreOwner, so the info flag lives
    // outside this composable and survives its recomposition.
    val playerViewModel: PlayerViewModel = hiltViewModel()

    // Starts as false until the flow emits, so the first frame always shows the detail panel path.
    val isInfoVisible by playerViewModel.isInfoVisible.collectAsStateWithLifecycle(false)
    // Remembered per view model so the lambda identity stays stable; both toggle sites pass
    // !isInfoVisible, making each press a flip of the current value.
    val onInfoPress = remember(playerViewModel) { { visible: Boolean -> playerViewModel.setPopupVisibility(PopupType.Info, visible) } }
    // The nullable type check also matches a null element, and the cast keeps the result nullable,
    // so a missing model yields null rather than an exception.
    val landscapeUiModel = uiModels.firstOrNull { it is LandscapeState? } as LandscapeState?
    val tvControlUiModel = uiModels.firstOrNull { it is TvControlState? } as TvControlState?
    val menuUiModels = uiModels.filterIsInstance<PlayerMediaControlUiModel>().toItemList()

    // Shared spacing values for the paddings below, resolved per device class.
    val edgePadding = Size.forDevice(mobile = 24, tablet = 24).dp
    val mediaInfoTopMargin = Size.forDevice(mobile = 24, tablet = 24).dp
    val progressSliderSpacing = Size.forDevice(mobile = 48, tablet = 48).dp
    // Display cutout insets get extra spacing; without a cutout the default spacing is used
    val startPadding =
        WindowInsetsDisplayCutoutStartPaddingInDp().takeUnless { it == Size.zero().dp }
            ?.let { it + mediaInfoTopMargin } ?: progressSliderSpacing
    // Same rule as the start side, for example a 30dp cutout gives 30 + 24 = 54dp, while no cutout
    // falls back to 48dp.
    val endPadding =
        WindowInsetsDisplayCutoutEndPaddingInDp().takeUnless { it == Size.zero().dp }
            ?.let { it + mediaInfoTopMargin } ?: progressSliderSpacing
    // The top side adds the edge padding to a cutout instead of the slider spacing, for example a
    // 20dp cutout gives 44dp, and no cutout gives 24dp.
    val topPadding =
        WindowInsetsDisplayCutoutTopPaddingInDp().takeUnless { it == Size.zero().dp }
            ?.let { it + edgePadding } ?: edgePadding

    // Full Screen Container
    Box(
        modifier =
            Modifier.fillMaxSize()
                .semantics {
                },
    ) {
        // Gradient Background
        GradientWrapperView(
            Value.forDevice(
                Modifier.fillMaxSize()
                    .clearAndSetSemantics {
                    },
                Modifier.fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .clearAndSetSemantics {
                    },
            ),
            Value.forDevice(
                painterResource(R.drawable.ic_mobile_player_gradient_background),
                painterResource(R.drawable.ic_tablet_player_gradient_background),
            ),
            scale = Value.forDevice(ContentScale.FillBounds, ContentScale.FillWidth),
        )

        // Center Control Buttons View
        if (!isInfoVisible) {
            // Shown only while the info panel is closed, so its buttons are removed from
            // composition rather than merely hidden.
            MobileCenterControlView(
                listeners = playerCallbacks,
                playButtonFocusRequester = keyEvent,
                playbackStatus = playbackStatus,
                onSkipForward = onPlayClick,
                onSkipBackward = onPauseClick,
                onPlayPause = onNextClick,
                onLongPressEnd = playerCloseRequester,
            )
        }

        // Top Bar
        MobilePlayerMediaUtilityControlsView(
            Modifier.align(Alignment.TopStart)
                .semantics {
                }
                .padding(
                    start = startPadding,
                    top = topPadding,
                    end = endPadding,
                )
                .then(
                    if (isInfoVisible) {
                        // While the info panel is open the top bar's semantics are cleared, so
                        // accessibility services skip it and stay on the info content.
                        Modifier.clearAndSetSemantics {
                        }
                    } else {
                        // With the info panel closed the modifier chain is left unchanged.
                        Modifier
                    },
                ),
            onCloseClick,
            onCastClick,
            {},
            onSettingsClick,
        )

        // Stacks the detail panel, the info button and the info view from the bottom start corner,
        // so a panel that collapses lets the others slide down.
        Column(modifier = Modifier.align(Alignment.BottomStart)) {
            // Player Details, Options and Slider
            val detailVisibleState = remember { MutableTransitionState(isTablet) }
            // Written during composition so every change of the info flag retargets the
            // transition; a tablet starts already visible with no enter animation, while a phone
            // starts hidden and animates in.
            detailVisibleState.targetState = !isInfoVisible
            AnimatedVisibility(
                visibleState = detailVisibleState,
                modifier = Modifier.padding(start = startPadding, end = endPadding),
            ) {
                // isEnabled follows isTablet, and the panel receives detailRequester so the effect
                // below can focus it.
                PlayerDetailAndOptionsAndSliderView(
                    Modifier.semantics {
                    },
                    landscapeUiModel,
                    menuUiModels,
                    detailRequester,
                    playbackStatus,
                    playerCallbacks,
                    onSeekChange,
                    onOptionSelected,
                    playerCloseRequester,
                    onSeek,
                    onFocus = onOptionsClick,
                    isEnabled = isTablet,
                )
                detailVisibleState.targetState = !isInfoVisible
            }

            // True only while the panel is entering, from target visible with current still
            // hidden; the effect keyed on Unit runs once each time this branch enters composition,
            // so focus is requested once per appearance.
            if (detailVisibleState.targetState && !detailVisibleState.currentState) {
                LaunchedEffect(Unit) {
                    // Focus is taken only when the caller asks for it on show.
                    if (requestFocusOnShow) {
                        detailRequester.requestFocus()
                    }
                }
            }

            // Player Info Button
            MobilePlayerInfoButton(
                Modifier.semantics {
                },
                isInfoVisible,
                edgePadding,
                startPadding,
                endPadding,
                infoButtonRequester,
                onInfoClick,
                { onInfoPress(!isInfoVisible) },
            )

            // Player Info View
            if (tvControlUiModel != null) {
                // Starts hidden so the first opening animates in; it exists only while a
                // TvControlState is present.
                val infoVisibleState = remember { MutableTransitionState(false) }
                infoVisibleState.targetState = isInfoVisible
                AnimatedVisibility(visibleState = infoVisibleState) {
                    MobileLandscapePlayerInfoView(
                        Modifier.padding(start = startPadding, end = endPadding)
                            .semantics {
                            },
                        tvControlUiModel,
                        infoViewRequester,
                        playerCallbacks,
                        { onInfoPress(!isInfoVisible) },
                        onInfoPlayClick,
                        playerCloseRequester,
                    )
                    infoVisibleState.targetState = isInfoVisible
                }

                // Same entering test as the detail panel, so focus moves once per opening of the
                // info view.
                if (infoVisibleState.targetState && !infoVisibleState.currentState) {
                    LaunchedEffect(Unit) {
                        // With accessibility on, existing focus is cleared and the info view is
                        // focused so its content is read; otherwise focus goes to the info button,
                        // which can close the panel again.
                        if (accessibilityEnabled) {
                            focusManager.clearFocus()
                            infoViewRequester.requestFocus()
                        } else {
                            infoButtonRequester.requestFocus()
                        }
                    }
                }
            }
        }
    }
}

/**
 * Preview of the info panel alone over the default background, with text-only TvControlState and
 * no-op callbacks.
 */
@Composable
private fun PlayerControl_Info_Preview() {
    val progressInfo =
        remember {
            mutableStateOf(
                ProgressInfo(0L, 0L),
            )
        }
    Box {
        Image(
            painter = painterResource(id = R.drawable.img_default_background),
            contentDescription = stringResource(R.string.accessibility_background),
            modifier = Modifier.fillMaxSize(),
        )
        // Called with only named arguments, so its modifier parameter takes its default.
        MobileLandscapePlayerInfoView(
            controlState =
                TvControlState(
                    "Life of Kai",
                    "sub heading",
                    "Short description",
                    "duration",
                    EmptyItemList,
                    null,
                ),
            focusRequester = remember { FocusRequester() },
            callbacks = EmptyPlayerCallbacks,
            onKeyEvent = remember { {} },
            onPrimaryAction = remember { {} },
            onSecondaryAction = remember { {} },
        )
    }
}

@Composable
private fun PlayerControl_Preview() {
    Box {
        Image(
            painter = painterResource(id = R.drawable.img_default_background),
            contentDescription = stringResource(R.string.accessibility_background),
            modifier = Modifier.fillMaxSize(),
        )
        // Preview with an empty model list, so the landscape and info models are null, the menu is
        // empty and only the bars, centre controls and info button render.
        MobileLandscapePlayerControlView(
            uiModels = EmptyItemList,
            isTablet = false,
            playbackStatus = PlaybackStatus.PLAYING,
            playerCallbacks = EmptyPlayerCallbacks,
            requestFocusOnShow = true,
            onPlayClick = remember { {} },
            onPauseClick = remember { {} },
            onNextClick = remember { {} },
            onInfoPlayClick = remember { {} },
            onSeek = remember { {} },
            playerCloseRequester = remember { {} },
            onSeekChange = { _, _ -> },
            onCloseClick = remember { {} },
            onOptionsClick = remember { {} },
            onCastClick = remember { {} },
            onSettingsClick = remember { {} },
            onOptionSelected = { },
            onInfoClick = remember { {} },
            keyEvent = remember { FocusRequester() },
        )
    }
}
