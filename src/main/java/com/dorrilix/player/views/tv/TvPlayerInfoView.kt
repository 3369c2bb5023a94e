/*
 * Renders the TV player's info card: a dark rounded panel with optional artwork, a title, a
 * description, badges and, for non-live playback, a duration label and a start-over button. Each
 * branch between live and non-live is decided by calling callbacks.isLive(), once per branch
 * during composition. The shared FocusRequester goes on the text column when live and on the
 * start-over button otherwise, so exactly one element carries it in either mode. Key events on
 * that element call showControls and return false. Duration comes from the Hilt-provided
 * PlayerViewModel's flow and is shown only when the control state has no ready-made durationText.
 */
package com.dorrilix.player.views.tv

import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme

import com.dorrilix.player.R
import com.dorrilix.player.extension.HorizontalPaddingInDp
import com.dorrilix.player.extension.focusAndOnKeyEvent
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.BadgeAnnotationView

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.TvControlState
import unnamed.PlayerCallbacks
import unnamed.formatDuration

/**
 * Stateless apart from the start-over focus flag. The caller owns the requester and decides what
 * showControls and onStartOverClicked do; this view only wires them to focus, key and click
 * handlers.
 */
@Composable
fun TvPlayerInfoView(
    tvControlState: TvControlState,
    requester: FocusRequester,
    callbacks: PlayerCallbacks,
    showControls: () -> Unit,
    onStartOverClicked: () -> Unit
) {
    val theme = Theme
    val shapes = MaterialTheme.shapes
    // Inner spacing reused for the artwork and for the top and bottom of the text column; all
    // three arguments are equal, so the spacing is the same whatever Size.forDevice selects.
    val padding = Size.forDevice(8, 8, 8).dp
    val context = LocalContext.current

    // hiltViewModel returns the instance scoped to the nearest ViewModelStoreOwner, so this view
    // reads the same duration state as other composables under that owner.
    val playerViewModel: PlayerViewModel = hiltViewModel()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new duration value triggers recomposition of the label below.
    val videoDuration by playerViewModel.videoDuration.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = Size.forDevice(30, 30, 30).dp)
            .background(
                theme.colors.dark40,
                shapes.small
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(Size.forDevice(30, 30, 30).dp),
            verticalAlignment = Alignment.Top
        ) {
            // Artwork is skipped entirely when imageUrl is null, so the text column then starts at
            // the left edge of the row.
            tvControlState.imageUrl?.let {
                CommonImageView(
                    modifier = Modifier
                        .width(Size.forDevice(320, 320, 320).dp)
                        .height(Size.forDevice(206, 206, 206).dp)
                        .padding(padding)
                        .clip(shape = RoundedCornerShape(Size.forDevice(10, 10, 10).dp)),
                    model = it.toString(),
                    scale = ContentScale.FillBounds
                )
            }

            // Only the live layout makes the text column focusable, because in that mode no
            // start-over button is drawn to take the requester. Null here means no extra
            // modifiers.
            val modifier = if (callbacks.isLive()) {
                Modifier
                    .focusAndOnKeyEvent(requester, onKeyEvent = { showControls(); false })
                    .focusable(true)
            } else {
                null
            }

            // The focus modifiers, if any, come first so they apply to the whole column.
            // weight(1f) lets the column take the row width left over after the artwork, spacer
            // and button.
            Column(
                modifier =
                (modifier ?: Modifier)
                    .width(Size.forDevice(400, 400, 400).dp)
                    .height(Size.forDevice(206, 206, 206).dp)
                    .weight(1f)
                    .padding(
                        start = Size.forDevice(40, 40, 40).dp,
                        top = padding,
                        end = HorizontalPaddingInDp(),
                        bottom = padding
                    )
            ) {

                // Falls back to the plain title when displayTitle is null, empty or whitespace
                // only; for example, a displayTitle of "  " shows title instead.
                val title = tvControlState.displayTitle.takeUnless { it.isNullOrBlank() } ?: tvControlState.title
                // This inner column absorbs the spare height, which pushes the badge and duration
                // row to the bottom of the 206 dp column.
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .weight(1f), // Height is The rest of Available Space
                    horizontalAlignment = Alignment.Start
                ) {
                    CommonTextView(
                        modifier = Modifier.wrapContentSize(),
                        text = title,
                        style = theme.typography.h4,
                        color = theme.colors.textPrimary,
                        textAlign = TextAlign.Start,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )

                    Spacer(modifier = Modifier.height(Size.forDevice(5, 5, 5).dp))

                    // An empty description draws nothing, and its 6 dp top and 16 dp bottom
                    // padding disappear with it.
                    if (tvControlState.description.isNotEmpty()) {
                        CommonTextView(
                            modifier = Modifier
                                .wrapContentHeight()
                                .padding(
                                    top = Size.forDevice(6, 6, 6).dp,
                                    bottom = Size.forDevice(16, 16, 16).dp,
                                ),
                            text = tvControlState.description,
                            style = theme.typography.body3,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            maxLines = 3,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.Bottom
                ) {
                    // A null badges list draws no badges. Items that are not BadgeAnnotationModel
                    // are silently dropped. Every badge is followed by a 10 dp spacer, so the last
                    // one also leaves a gap before the duration text.
                    tvControlState.badges?.filterIsInstance<BadgeAnnotationModel>()?.forEach { annotation ->
                        BadgeAnnotationView(model = annotation)
                        Spacer(
                            modifier = Modifier
                                .width(
                                    Size.forDevice(10, 10, 10).dp
                                )
                        )
                    }

                    // Duration is only meaningful for on-demand content. A non-null durationText
                    // wins; otherwise videoDuration is formatted through formatDuration with the
                    // current context.
                    if (!callbacks.isLive()) {
                        CommonTextView(
                            modifier = Modifier.wrapContentSize(),
                            text = tvControlState.durationText ?: formatDuration(
                                durationMs = videoDuration,
                                context = context
                            ),
                            style = theme.typography.body3,
                            color = theme.colors.textSecondary,
                            textAlign = TextAlign.Start,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                    }
                }
            }

            // Fixed gap between the text column and the start-over column; it is drawn even when
            // live, when no button follows.
            Spacer(modifier = Modifier.width(Size.forDevice(10, 10, 10).dp))

            // The start-over column has a fixed 401 dp width and the same 206 dp height as the
            // artwork and text column, so the card keeps one row height.
            if (!callbacks.isLive()) {
                // on mobile show start over button
                Column(
                    modifier = Modifier
                        .width(Size.forDevice(401, 401, 401).dp)
                        .height(Size.forDevice(206, 206, 206).dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Local focus flag used to recolour the icon and label. remember ties it to
                    // this composition, so it resets to false whenever the column leaves
                    // composition, such as on switching to live.
                    var isStartOverButtonFocused = remember { mutableStateOf(false) }

                    // In non-live mode the requester is attached here, so requesting focus lands
                    // on the start-over button, and any key press on it also calls showControls.
                    CommonButtonView(
                        modifier = Modifier
                            .focusAndOnKeyEvent(requester, onKeyEvent = { showControls(); false })
                            .width(Size.forDevice(370, 370, 370).dp)
                            .height(Size.forDevice(77, 77, 77).dp)
                            .onFocusChanged {
                                // Writing the flag on every focus change recomposes the icon tint
                                // and label colour below.
                                isStartOverButtonFocused.value = it.isFocused
                            },
                        onClick = { onStartOverClicked() },
                        shape = CommonButtonShape(shapes.small),
                        colors = CommonButtonColors(
                            containerColor = Color.Transparent,
                            contentColor = theme.colors.textPrimary,
                            focusedContainerColor = theme.colors.white1,
                            focusedContentColor = theme.colors.textTertiary
                        ),
                        content = {
                            Row(
                                modifier = Modifier.fillMaxSize(),
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.Center
                            ) {
                                // The icon tint switches to dark2 when focused so it stays visible
                                // on the white1 focused container, and back to textPrimary
                                // otherwise.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_play_arrow),
                                    contentDescription = "",
                                    colorFilter = ColorFilter.tint(
                                        color = if (isStartOverButtonFocused.value) Theme.colors.dark2 else Theme.colors.textPrimary
                                    )
                                )

                                Spacer(modifier = Modifier.width(Size.forDevice(10, 10, 10).dp))

                                // The label colour is set explicitly from the same flag,
                                // textTertiary when focused, to match focusedContentColor.
                                CommonTextView(
                                    modifier = Modifier
                                        .wrapContentSize()
                                        .align(Alignment.CenterVertically),
                                    text = stringResource(id = R.string.player_start_over),
                                    style = MaterialTheme.typography.titleMedium,
                                    color = if (isStartOverButtonFocused.value) Theme.colors.textTertiary
                                    else Theme.colors.textPrimary
                                )
                            }
                        }
                    )

                    // Trailing 20 dp spacer below the button inside the fixed-height column; it
                    // does not change the card's overall height.
                    Spacer(modifier = Modifier.height(Size.forDevice(20, 20, 20).dp))
                }
            }
        }
    }
}
