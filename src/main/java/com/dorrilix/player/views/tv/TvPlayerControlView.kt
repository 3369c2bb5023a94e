/*
 * Renders the TV player's control overlay: a gradient background with a bottom-anchored column
 * that switches between a detail-and-slider section and an info panel, with a pill button between
 * them. uiState is split by type into player details, an optional TvControlState and the media
 * control models. Which section shows depends on the PlayerViewModel's info-visibility flow:
 * focusing the button sets it true, the info panel's callback toggles it, and each section's
 * transition state is reset from it on every recomposition. When a section starts entering, a
 * LaunchedEffect moves focus into it through its FocusRequester. Two previews render the info view
 * alone and the whole view with empty state.
 */
package com.dorrilix.player.views.tv

import android.content.res.Configuration
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.MutableTransitionState
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.dorrilix.player.R
import com.dorrilix.player.extension.HorizontalPaddingInDp
import com.dorrilix.player.models.shared.GradientWrapperView
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.PlayerDetailAndOptionsAndSliderView

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toPersistentList

import rbak.theme.android.extensions.Size
import rbak.views.android.common.views.common.CommonPillShapedButton

import unnamed.BufferingState
import unnamed.DefaultLandscapeState
import unnamed.PlayerCallbacks
import unnamed.PopupType
import unnamed.PlayerDetailsUiModel
import unnamed.PlayerMediaControlUiModel
import unnamed.PlayerUiModel
import unnamed.TvControlState

/**
 * The detail section and the info panel are never targeted visible together, because their target
 * states are set from the same Boolean, one negated and one not.
 */
@Composable
fun TvPlayerControlView(
    uiState: ImmutableList<PlayerUiModel>,
    isReplayAvailable: BufferingState,
    canShowSkipNextButton: Boolean,
    landscapeState: PlayerCallbacks,
    updateDiscoveryMediaPlayerRestartTime: (Boolean) -> Unit,
    onPrevious: () -> Unit,
    onFastForward: () -> Unit,
    onNext: () -> Unit = {},
    updateSeekBarThumbFlow: (PlayerMediaControlUiModel, Int) -> Unit,
    onDirectViewed: (Boolean) -> Unit,
    isBingeActive: Boolean,
) {
    // The three requesters are remembered so focus targets survive recomposition: descriptionFR
    // goes to the detail view, landscapeOptionsFR to the pill button and portraitFR to the info
    // view.
    val (descriptionFR, landscapeOptionsFR, portraitFR) = remember { FocusRequester.createRefs() }

    // A null entry also ends the search and yields null
    val playerDetails = uiState.firstOrNull { it is PlayerDetailsUiModel? } as PlayerDetailsUiModel?
    val tvControlState = uiState.firstOrNull { it is TvControlState? } as TvControlState?
    val playControlUiModel = uiState.filterIsInstance<PlayerMediaControlUiModel>().toPersistentList()

    // Reused as the detail section's bottom padding and as the button row's top and bottom
    // padding.
    val topPaddingSpacer = Size.forDevice(24).dp

    // Applied to both the start and end of the detail section.
    val portraitContentPadding = Size.forDevice(85).dp

    // Throws IllegalStateException with this message when no owner is provided, rather than
    // creating a view model with no store.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Scoped to that owner, so composables under the same owner get the same PlayerViewModel and
    // share its popup state.
    val viewModel: PlayerViewModel = hiltViewModel(
        viewModelStoreOwner = viewModelStoreOwner
    )

    // Reads false until the flow emits, so the first frame targets the detail section.
    val isPlayerInfoVisibility = viewModel.isInfoVisible.collectAsStateWithLifecycle(false)
    // Remembered per viewModel so the button's focus handler and the info panel's toggle both
    // reach the view model through the same lambda.
    val updateInfoVisibility : (isVisible : Boolean)->Unit = remember(viewModel) { { visible: Boolean -> viewModel.setPopupVisibility(PopupType.Info, visible) } }
    Box(modifier = Modifier.fillMaxSize()) {
        GradientWrapperView(
            Modifier.fillMaxSize(),
            painterResource(id = R.drawable.ic_tv_player_gradient_background)
        )
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .focusable(true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Starts at false, so on first composition the detail section animates in instead of
            // appearing at once.
            val portraitVisibilityState = remember { MutableTransitionState(false) }
            // Inverse of info visibility: when info becomes true, this target becomes false and
            // the section animates out.
            portraitVisibilityState.targetState = !isPlayerInfoVisibility.value
            AnimatedVisibility(
                modifier = Modifier.padding(
                    start = portraitContentPadding,
                    end = portraitContentPadding,
                    bottom = topPaddingSpacer
                ),
                visibleState = portraitVisibilityState,
            ) {

                // descriptionFR is handed in here, so the focus request below lands inside this
                // view.
                PlayerDetailAndOptionsAndSliderView(
                    landscapeState = playerDetails,
                    list = playControlUiModel,
                    focusRequester = descriptionFR,
                    sizeState = isReplayAvailable,
                    layoutState = landscapeState,
                    onAction = updateSeekBarThumbFlow,
                    onSeek = onDirectViewed,
                    factory = onNext,
                    onFocus = onFastForward,
                    isEnabled = isBingeActive,
                )
                // Repeats the assignment above each time the animated content recomposes; the
                // value is the same.
                portraitVisibilityState.targetState = !isPlayerInfoVisibility.value
            }
            // True only while entering: for example, when info turns false, the target becomes
            // true while current is still false; once the animation finishes, current turns true
            // and the effect leaves composition.
            val isTargetStateTrueAndCurrentStateFalse =
                portraitVisibilityState.targetState && !portraitVisibilityState.currentState
            if (isTargetStateTrueAndCurrentStateFalse) {
                // Keyed on canShowSkipNextButton, so a change during the entry restarts the
                // effect; when it is false, focus is not moved.
                LaunchedEffect(key1 = canShowSkipNextButton) {
                    if (canShowSkipNextButton) {
                        descriptionFR.requestFocus()
                    }
                }
            }

            Row(
                modifier = Modifier
                    .align(Alignment.Start)
                    .padding(
                        start = Size.forDevice(58).dp,
                        top = topPaddingSpacer,
                        bottom = topPaddingSpacer,
                    )
            ) {
                // The click action is empty; the button acts on focus, and highlighted mirrors the
                // current info visibility.
                CommonPillShapedButton(
                    onClickAction = {},
                    modifier = Modifier.wrapContentSize()
                        .focusRequester(landscapeOptionsFR)
                        .onFocusChanged {
                            // Only gaining focus sets info visible; losing focus does not hide it.
                            if (it.isFocused) {
                                updateInfoVisibility(true)
                            }
                        },
                    labelTextRes = R.string.player_info,
                    label = stringResource(id = R.string.accessibility_info),
                    highlighted = isPlayerInfoVisibility.value,
                )
                Spacer(modifier = Modifier.height(Size.forDevice(10).dp))
            }
            // With no TvControlState in uiState, the info panel and its focus effect are not
            // composed at all; if one appears later, the remember below starts fresh at false.
            tvControlState ?: return@Column
            val infoVisibilityState = remember { MutableTransitionState(false) }
            // Same flag as the detail section but not negated, which keeps the two sections
            // opposite.
            infoVisibilityState.targetState = isPlayerInfoVisibility.value
            AnimatedVisibility(
                modifier = Modifier.padding(
                    start = HorizontalPaddingInDp(),
                    end = HorizontalPaddingInDp()
                ),
                visibleState = infoVisibilityState,
            ) {
                // The third callback flips the current info visibility, so it hides the panel when
                // it is showing.
                TvPlayerInfoView(
                    tvControlState,
                    portraitFR,
                    landscapeState,
                    { updateInfoVisibility(!isPlayerInfoVisibility.value) },
                    onPrevious
                )
                infoVisibilityState.targetState = isPlayerInfoVisibility.value
            }
            // Keyed on Unit, so it runs once each time the panel starts entering and pulls focus
            // into the info view through portraitFR.
            if (infoVisibilityState.targetState && !infoVisibilityState.currentState) {
                LaunchedEffect(key1 = Unit) {
                    portraitFR.requestFocus()
                }
            }
        }
    }
}

@Composable
@Preview(name = "Replay-unavailable-Preview", uiMode = Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "Replay-unavailable-Preview-Dark",
    uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
)
/**
 * Renders TvPlayerInfoView alone over the default background, in the light and dark modes declared
 * above.
 */
fun PlayerControl_Info_Preview() {
    Box {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.img_default_background),
            contentDescription = stringResource(
                id = R.string.accessibility_background
            ),
        )
        // Sample data with an empty list and a null last field, enough for the info view to draw.
        val landscapeState = TvControlState(
            "Life of Kai", "sub heading",
            "Short description",
            "duration", persistentListOf<Any>(),
            null
        )
        // Remembered so the preview keeps one requester across recompositions.
        val focusRequester = remember {
            FocusRequester()
        }
        TvPlayerInfoView(
            landscapeState,
            focusRequester,
            DefaultLandscapeState,
            {},
            {}
        )
    }
}

@Composable
@Preview(name = "unavailable-Preview", uiMode = Configuration.UI_MODE_TYPE_NORMAL)
@Preview(
    name = "unavailable-Preview-Dark",
    uiMode = Configuration.UI_MODE_TYPE_NORMAL or Configuration.UI_MODE_NIGHT_YES
)
/**
 * With an empty uiState, playerDetails and tvControlState are null and the control list is empty,
 * so the Column returns early and the info panel is never composed.
 */
fun PlayerControl_Preview() {
    Box {
        Image(
            modifier = Modifier.fillMaxSize(),
            painter = painterResource(id = R.drawable.img_default_background),
            contentDescription = stringResource(
                id = R.string.accessibility_background
            ),
        )
        TvPlayerControlView(
            uiState = persistentListOf(),
            isReplayAvailable = BufferingState.BUFFERING,
            canShowSkipNextButton = true,
            landscapeState = DefaultLandscapeState,
            updateDiscoveryMediaPlayerRestartTime = {},
            onPrevious = {},
            onFastForward = {},
            updateSeekBarThumbFlow = { _, _ -> },
            onDirectViewed = {},
            isBingeActive = true,
        )
    }
}
