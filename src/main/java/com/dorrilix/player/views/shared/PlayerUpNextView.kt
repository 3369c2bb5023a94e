/*
 * Shows an "up next" card with a thumbnail, a label, a subtitle and a red progress bar that fills
 * over a given span of playback time. The composable reads the playback speed from the
 * Hilt-provided PlayerViewModel, and a coroutine advances a local progress value every 50 ms by
 * that speed. The card takes focus through the caller's FocusRequester, sends Back to onBack and
 * the center key to onSelect, and a preview renders it with sample values.
 */
package com.dorrilix.player.views.shared

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme

import com.dorrilix.player.R
import com.dorrilix.player.extension.onKeyEventPerformActionModifier
import com.dorrilix.player.extension.RoundedCornerShapeSizeInDp
import com.dorrilix.player.views.common.PlayerViewModel

import kotlinx.coroutines.delay

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import com.dorrilix.player.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

@Composable
fun PlayerUpNextView(
    title: String?,
    subtitle: String,
    elapsedMillis: Long,
    requester: FocusRequester,
    onBack: () -> Unit,
    onSelect: () -> Unit,
) {
    // The view model comes from Hilt rather than a parameter, so the card reads playback speed
    // from whichever PlayerViewModel instance hiltViewModel resolves in the current owner.
    val viewModel = hiltViewModel<PlayerViewModel>()

    // The speed is a delegated state, so each read inside the loop below gets its current value
    // and speed changes take effect on the next tick without restarting the loop.
    val playbackSpeed by viewModel.playbackSpeed.collectAsStateWithLifecycle()
    var progress by remember { mutableFloatStateOf(0f) }

    // Advances the bar over elapsedMillis of playback time, scaled by the current playback speed
    LaunchedEffect(elapsedMillis) {
        // Resetting here matters because the effect restarts whenever elapsedMillis changes, and
        // the bar must start empty for the new span.
        progress = 0f
        var played = 0f
        // With elapsedMillis of zero or less the loop never runs, so progress stays at 0 and the
        // division below is never reached.
        while (played < elapsedMillis) {
            delay(50L)
            // For example, elapsedMillis = 200 at speed 1 adds 50 per tick and gives 0.25, 0.5,
            // 0.75, 1.0 over four ticks; at speed 2 it adds 100 and fills in two ticks.
            played += 50L * playbackSpeed
            // The clamp keeps the bar at 1 when the last tick overshoots, as at speed 1.5 where
            // played reaches 225 of 200.
            progress = (played / elapsedMillis).coerceIn(0f, 1f)
        }
    }

    // The key handlers come before focusRequester and focusable, so they act on key events while
    // this card holds focus through the caller's requester.
    Column(
        modifier = Modifier
            .width(Size.forDevice(672, 672, 672).value)
            .height(Size.forDevice(146, 146, 146).value)
            .onKeyEventPerformActionModifier(Key.Back, onKeyEvent = onBack)
            .onKeyEventPerformActionModifier(Key.DirectionCenter, onKeyEvent = onSelect)
            .focusRequester(requester)
            .focusable()
            .background(
                color = Theme.colors.white2,
                shape = MaterialTheme.shapes.medium,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Thumbnail on the left, texts and progress on the right
        Row(
            verticalAlignment = Alignment.Top
        ) {
            // The title parameter is passed as the image url, and FillBounds stretches the picture
            // to the fixed box; only the left corners are rounded to match the card's edge.
            CommonImageView(
                modifier = Modifier
                    .width(Size.forDevice(260, 260, 260).value)
                    .height(Size.forDevice(146, 146, 146).value)
                    .clip(
                        RoundedCornerShape(
                            topStart = RoundedCornerShapeSizeInDp(),
                            bottomStart = RoundedCornerShapeSizeInDp(),
                        )
                    ),
                url = title,
                contentScale = ContentScale.FillBounds,
            )

            // fillMaxSize takes the width left after the thumbnail, so the text column and
            // progress bar share that area.
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.TopStart,
            ) {
                // The column is aligned to the vertical center of the box, while the progress bar
                // below is pinned to its bottom.
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterStart)
                        .padding(start = Size.forDevice(16, 16, 16).value),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CommonTextView(
                        text = stringResource(R.string.player_label_next),
                        style = Theme.typography.body3,
                        color = Theme.colors.dark60,
                    )
                    // A small fixed gap separates the label from the subtitle.
                    Spacer(modifier = Modifier.height(Size.forDevice(2, 2, 2).value))
                    CommonTextView(
                        text = subtitle,
                        style = Theme.typography.body2,
                        color = Theme.colors.textTertiary,
                    )
                }

                // Passing progress as a lambda lets the indicator read the state when it draws,
                // and the empty drawStopIndicator leaves no end marker on the track.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomEnd)
                    ,
                    color = Color.Red,
                    strokeCap = StrokeCap.Butt,
                    drawStopIndicator = {},
                )
            }
        }
    }
}

@Preview
@Composable
fun PreviewPlayerUpNextView() {
    // remember keeps one FocusRequester across recompositions of the preview.
    val requester = remember { FocusRequester() }
    // The empty first argument fills title positionally, so the preview's image gets an empty url;
    // 200 ms fills the bar in four ticks at speed 1.
    PlayerUpNextView(
        "",
        elapsedMillis = 200L,
        subtitle = "Example Highlights Show",
        requester = requester,
        onBack = {},
        onSelect = {},
    )
}
