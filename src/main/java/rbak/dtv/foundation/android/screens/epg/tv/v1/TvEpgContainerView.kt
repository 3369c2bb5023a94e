/*
 * Renders the TV programme guide as a stack of channel rails over a background image that
 * cross-fades to the focused channel's image. The active channel is the first one flagged
 * isActive, or 0 if none is. Up and down keys only report a new index through onFocusChannel, so
 * the list scrolls only after the caller updates the isActive flags. The background URL is the one
 * piece of local state, and it is set whenever a program gains focus. The Back key maps the
 * current channels through tvEpgBackAction to a scroll, a focus reset or opening the nav menu.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v1

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import kotlinx.collections.immutable.ImmutableList
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.core.LocalAppState
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import androidx.compose.ui.res.stringResource
import rbak.dtv.foundation.android.extensions.onKeyEventPerformActionModifier
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.screens.epg.EpgV1GradientView
import rbak.dtv.foundation.android.rows.TvChannelRailView
import rbak.dtv.foundation.android.screens.main.tv.NavMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import unnamed.ProductModel

/**
 * Length in milliseconds of the tween used when the background image changes.
 */
private const val BACKGROUND_CROSSFADE_DURATION_MILLIS = 700

/**
 * Base height for the channel list; it goes through Size.forDevice and is then applied as dp.
 */
private const val ALL_CHANNELS_HEIGHT_PX = 516

/**
 * Root composable for the TV EPG screen.
 *
 * Shows the background of the focused channel behind the title and the channel rails,
 * and handles the back key.
 */
@Composable
fun TvEpgContainerView(
  modifier: Modifier = Modifier,
  onClickPlay: (id: String, secondaryId: String?) -> Unit,
  channels: ImmutableList<ChannelUiState>,
  onClickInfo: (ProductModel) -> Unit,
  onScrollToProgram: (channelIndex: Int, programIndex: Int) -> Unit,
  onFocusChannel: (channelIndex: Int) -> Unit,
) {
  // Read here so the Back handler can open the navigation menu.
  val appState = LocalAppState.current
  // Starts null, so no background image or gradient is drawn until a program first gains focus.
  var backgroundImageUrl by remember { mutableStateOf<String?>(null) }
  // For example, with isActive set only on index 2 this is 2; with no active channel, or an empty
  // list, indexOfFirst gives -1, takeIf rejects it and the index falls back to 0.
  val activeChannelIndex = channels.indexOfFirst { it.isActive }.takeIf { it >= 0 } ?: 0

  EpgContainerView(
    modifier = modifier.onKeyEventPerformActionModifier(
      key = Key.Back,
      shouldCapture = true,
    ) {
      // The action is worked out from the channel list current when Back is pressed, not when the
      // modifier was built.
      when (val action = channels.tvEpgBackAction()) {
        is TvEpgBackAction.ScrollToLive -> onScrollToProgram(action.channelIndex, action.programIndex)
        is TvEpgBackAction.FocusFirstChannel -> {
          // Moves focus back to the first channel, then scrolls its row to the program index the
          // action chose.
          onFocusChannel(0)
          onScrollToProgram(0, action.programIndex)
        }
        TvEpgBackAction.OpenNavMenu -> appState.setNavMenuState(NavMenuState.OpenedVisible)
      }
    },
    backgroundImageUrl = backgroundImageUrl,
  ) {
    Column(
      modifier = Modifier.fillMaxSize(),
      verticalArrangement = Arrangement.Bottom,
      horizontalAlignment = Alignment.Start,
    ) {
      // The title shows only while the first channel is active and animates away once focus moves
      // down.
      EpgTitleView(visible = activeChannelIndex == 0)
      Spacer(modifier = Modifier.height(Size.forDevice(48).dp))
      EpgChannelsView(
        channels = channels,
        activeChannelIndex = activeChannelIndex,
        onProgramFocused = { channelIndex, programIndex, channel ->
          onScrollToProgram(channelIndex, programIndex)
          backgroundImageUrl = channel.backgroundImageUrl
        },
        onRowUp = {
          if (activeChannelIndex > 0) {
            // At index 0 nothing is reported, so Up on the top rail leaves the focus where it is.
            onFocusChannel(activeChannelIndex - 1)
          }
        },
        onRowDown = {
          if (activeChannelIndex < channels.size - 1) {
            // Likewise Down on the last rail does nothing, keeping the index below channels.size.
            onFocusChannel(activeChannelIndex + 1)
          }
        },
        onClickPlay = { id, secondaryId -> onClickPlay(id, secondaryId) },
        onClickInfo = onClickInfo,
      )
    }
  }
}

@Composable
private fun EpgTitleView(visible: Boolean) {
  // With the default factor of -2 and a title 40 px tall, the offset is -80, so the title enters
  // from above and leaves upward.
  AnimatedVisibility(
    visible = visible,
    enter = fadeIn() + slideInVertically(initialOffsetY = slideOffset()),
    exit = fadeOut() + slideOutVertically(targetOffsetY = slideOffset())
  ) {
    Row(modifier = Modifier.padding(start = 16.dp)) {
      Text(
        text = stringResource(R.string.epg_title),
        style = Theme.typography.body2,
      )
    }
  }
}

/** Vertical slide offset as a multiple of the full height; the default slides from above. */
private fun slideOffset(factor: Int = -2): (Int) -> Int = { fullHeight -> fullHeight * factor }

@Composable
private fun EpgContainerView(
  modifier: Modifier = Modifier,
  backgroundImageUrl: String?,
  content: @Composable () -> Unit,
) {
  Box(
    modifier = modifier.fillMaxSize(),
    contentAlignment = Alignment.TopStart,
  ) {
    // Keyed on the URL, so each change fades out the old image while fading in the new one; a null
    // state draws nothing, so moving to or from null fades a single image.
    Crossfade(
      targetState = backgroundImageUrl,
      animationSpec = tween(BACKGROUND_CROSSFADE_DURATION_MILLIS),
      label = "BackgroundChangeAnimation"
    ) { imageUrl ->
      if (imageUrl != null) {
        CommonImageView(
          modifier = Modifier.fillMaxSize().align(Alignment.TopStart),
          model = imageUrl,
          scale = ContentScale.FillWidth,
          shimmer = false,
        )

        // Drawn after the image so the gradient lies over it, and only when an image is present.
        EpgV1GradientView(
          modifier = Modifier
            .fillMaxSize()
        )
      }
    }

    // Placed after the Crossfade so the screen content is drawn above the background.
    Box(modifier = Modifier.fillMaxSize()) {
      content()
    }
  }
}

@Composable
private fun EpgChannelsView(
  channels: ImmutableList<ChannelUiState>,
  activeChannelIndex: Int,
  onProgramFocused: (channelIndex: Int, programIndex: Int, channel: ChannelModel) -> Unit,
  onRowUp: () -> Unit,
  onRowDown: () -> Unit,
  onClickPlay: (id: String, secondaryId: String?) -> Unit,
  onClickInfo: (ProductModel) -> Unit,
) {
  val lazyListState = rememberLazyListState()

  // Runs again each time the active index changes. Because user scrolling is disabled on the list,
  // this effect is what brings the active rail into view.
  LaunchedEffect(activeChannelIndex) {
    lazyListState.animateScrollToItem(activeChannelIndex)
  }

  PositionFocusedItemInLazyLayout(0.02f, 0f) {
    LazyColumn(
      modifier = Modifier
        .fillMaxWidth()
        .height(Size.forDevice(ALL_CHANNELS_HEIGHT_PX).dp)
        .background(color = Theme.colors.light10),
      state = lazyListState,
      verticalArrangement = Arrangement.spacedBy(Size.forDevice(12).dp),
      userScrollEnabled = false,
    ) {
      // Each rail gets its own position as focusedIndex. Program focus changes are reported with
      // that channel index and channel model so the parent can scroll and the background can
      // change.
      itemsIndexed(channels) { channelIndex, channelUiState ->
        TvChannelRailView(
          channelState = channelUiState,
          focusedIndex = channelIndex,
          onFocusedIndexChange = { onProgramFocused(channelIndex, it, channelUiState.channel) },
          onUp = onRowUp,
          onDown = onRowDown,
          onPlay = { id, secondaryId, _ -> onClickPlay(id, secondaryId) },
          onProgramSelected = onClickInfo,
        )
      }

      // Adds one item after the last rail.
      item {
        spacerItem()
      }
    }
  }
}
