/*
 * Builds a TV programme-guide screen in Compose: a full-screen background image that crossfades to
 * the focused channel's artwork, with a bottom-aligned list of channel rails beneath an animated
 * title. TvEpgContainerView holds the background URL in state and takes the active row from the
 * channels' own active flags. It passes row moves and program focus up through onFocusChannel and
 * onFocusProgram, so the list only moves when the caller changes those flags. The Back key is
 * captured on the whole container and resolved through tvBackAction into a program refocus, a jump
 * to the first channel, or opening the navigation menu through app state.
 */
package rbak.dtv.foundation.android.views.tv

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonImageView
import rbak.dtv.foundation.android.core.localAppState
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.rows.TvChannelRailView
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.dtv.foundation.android.views.shared.GradientWrapperView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme

import unnamed.PlayerUiModelList

/**
 * Fixed list height, passed through Size.forDevice before use, so the rails occupy a bounded band
 * at the bottom of the screen.
 */
private const val ALL_CHANNELS_HEIGHT_PX = 516
private const val BACKGROUND_CROSSFADE_DURATION_MILLIS = 700

/**
 * All channel display component.
 *
 * @param channels Channel displayed and their programs
 * @param activeChannelIndex Current index of the active channel.
 * */
@Composable
private fun EpgChannelsView(
    channels: PlayerUiModelList,
    activeChannelIndex: Int,
    onProgramFocused: (Int, Int, ChannelModel) -> Unit,
    onRowUp: () -> Unit,
    onRowDown: () -> Unit,
    onClickPlay: (String, String?, String?) -> Unit,
    onClickInfo: (String) -> Unit,
) {
    // Kept so the effect below can scroll the list; with userScrollEnabled false, that effect and
    // focus positioning are what move it.
    val lazyListState = rememberLazyListState()

    // Keyed on the index, so it reruns only when the active channel changes; a new index cancels
    // an unfinished scroll and starts another.
    LaunchedEffect(activeChannelIndex) {
        // Scroll to the current channel
        lazyListState.animateScrollToItem(activeChannelIndex)
    }

    PositionFocusedItemInLazyLayout(
        parentFraction = 0.02f,
        childFraction = 0f,
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(
                    Size.forDevice(ALL_CHANNELS_HEIGHT_PX).value,
                )
                .background(
                    color = Theme.colors.light10,
                ),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(
                Size.forDevice(12).value,
            ),
            userScrollEnabled = false,
        ) {
            // Each rail's program-focus callback gains its row index and channel here, so the
            // container can report the position and switch the background from one call.
            itemsIndexed(channels) { rowIndex, channelUiState ->
                TvChannelRailView(
                    channelUiState,
                    rowIndex,
                    { programIndex ->
                        onProgramFocused(rowIndex, programIndex, channelUiState.channel)
                    },
                    onRowUp,
                    onRowDown,
                    onClickPlay,
                    onClickInfo,
                )
            }
            // An empty last item makes the item count channels.size + 1, so one more spacing gap
            // follows the last rail.
            item { }
        }
    }
}

/**
 * This component is only responsible for displaying a background.
 */
@Composable
private fun EpgContainerView(
    modifier: Modifier = Modifier,
    backgroundImageUrl: String?,
    content: @Composable () -> Unit,
) {
    // Children stack in order: the background is drawn first and the content on top of it.
    Box(
        modifier = modifier
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
        // Crossfades whenever the URL changes; a null URL draws nothing, so the previous image
        // fades out to an empty background.
        Crossfade(
            targetState = backgroundImageUrl,
            animationSpec = tween(
                durationMillis = BACKGROUND_CROSSFADE_DURATION_MILLIS,
            ),
            label = "BackgroundChangeAnimation",
        ) { imageUrl ->
            imageUrl?.let {
                CommonImageView(
                    Modifier.fillMaxSize()
                        .align(Alignment.TopStart),
                    it,
                    null,
                    ContentScale.FillWidth,
                    false,
                    false,
                )

                // Drawn after the image, so the gradient sits over it inside the same crossfade
                // and fades with it.
                GradientWrapperView(
                    modifier = Modifier.fillMaxSize(),
                    drawable = painterResource(R.drawable.ic_epg_gradient),
                )
            }
        }
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }
    }
}

@Composable
private fun EpgTitleView(
    visible: Boolean,
) {
    // Enter and exit both use slideOffset's default factor of -2, so the title slides in from, and
    // out to, two of its own heights above its place.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn() + slideInVertically(
            initialOffsetY = slideOffset(),
        ),
        exit = fadeOut() + slideOutVertically(
            targetOffsetY = slideOffset(),
        ),
    ) {
    }
}

@Composable
fun TvEpgContainerView(
    modifier: Modifier = Modifier,
    onClickPlay: (String, String?, String?) -> Unit,
    channels: PlayerUiModelList,
    onClickInfo: (String) -> Unit,
    onFocusProgram: (Int, Int) -> Unit,
    onFocusChannel: (Int) -> Unit,
) {
    // Read once per composition; used only by the Back handler to open the navigation menu.
    val appState = localAppState.current
    // Starts null, so no background image shows until a program is first focused; remember keeps
    // it across recompositions.
    var bgChannelAsset by remember { mutableStateOf(value = null as String?) }

    // indexOfFirst gives -1 when no channel is active or the list is empty, and the coercion turns
    // that into 0, so the first row is treated as active.
    val activeIndex = channels.indexOfFirst { it.isActive }.coerceAtLeast(0)

    EpgContainerView(
        modifier = modifier.onKeyEventPerformActionModifier(
            key = Key.Back,
            shouldCapture = true,
            action = {
                when (val action = tvBackAction(channels)) {
                    is TvBackAction.ScrollToLive -> {
                        // Refocuses the program chosen by tvBackAction without changing the active
                        // row.
                        onFocusProgram(action.channelIndex, action.programIndex)
                    }

                    is TvBackAction.FocusFirstChannel -> {
                        // Moves to the first channel before focusing the program, so the program
                        // index is applied to row 0.
                        onFocusChannel(0)
                        onFocusProgram(0, action.programIndex)
                    }

                    TvBackAction.OpenNavMenu -> {
                        // Opening the navigation menu happens only through the shared app state,
                        // not through this screen's callbacks.
                        appState.setNavMenuState(NavMenuState.OpenedVisible)
                    }
                }
            },
        ),
        backgroundImageUrl = bgChannelAsset,
        content = {
            Column(
                modifier = Modifier
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Bottom,
                horizontalAlignment = Alignment.Start,
            ) {
                // The title shows only while the first row is active; moving down hides it and
                // moving back up shows it again.
                EpgTitleView(
                    visible = activeIndex == 0,
                )

                Spacer(modifier = Modifier.height(Size.forDevice(48).value))

                EpgChannelsView(
                    channels = channels,
                    activeChannelIndex = activeIndex,
                    onProgramFocused = { rowIndex, programIndex, channel ->
                        onFocusProgram.invoke(rowIndex, programIndex)
                        bgChannelAsset = channel.backgroundImageUrl
                    },
                    onRowUp = {
                        if (activeIndex > 0) {
                            // Bounds check: at activeIndex 0 pressing up does nothing.
                            onFocusChannel.invoke(activeIndex - 1)
                        }
                    },
                    onRowDown = {
                        if (activeIndex < channels.size - 1) {
                            // Bounds check: with 5 channels, activeIndex 4 does not move down; an
                            // empty list gives 0 < -1, so nothing is called.
                            onFocusChannel.invoke(activeIndex + 1)
                        }
                    },
                    onClickPlay = { first, second, third ->
                        onClickPlay.invoke(first, second, third)
                    },
                    onClickInfo = onClickInfo,
                )
            }
        },
    )
}

// Vertical slide offset as a multiple of the animated content's full height
private fun slideOffset(factor: Int = -2) =
    { fullHeight: Int -> fullHeight * factor }
