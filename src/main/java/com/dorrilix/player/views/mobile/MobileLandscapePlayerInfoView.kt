/*
 * Lays out a single landscape player row: an optional thumbnail, a focusable text block, and, for
 * non-live content only, an action button on the right. Title, subtitle, badges, image and an
 * optional duration string come from the TvControlState passed in. When that state gives no
 * duration text, the label falls back to the duration collected from the Hilt-provided
 * PlayerViewModel. Liveness is read from callbacks.isLive() twice, once for the duration label and
 * once for the button, during each composition. Key events on the text block go out through
 * onKeyEvent, and a button tap fires onPrimaryAction and then onSecondaryAction.
 */
package com.dorrilix.player.views.mobile

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.tv.material3.MaterialTheme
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
import unnamed.formatDuration
import unnamed.PlayerCallbacks
import unnamed.TvControlState

/**
 * A compact information strip for the player in landscape orientation.
 *
 * Consists of:
 * - A thumbnail (if [TvControlState.imageUrl] is provided).
 * - A text block showing the title ([TvControlState.title], falling back to [TvControlState.fallbackTitle]
 *   when it is null or blank), an optional subtitle, and optional badges.
 * - A duration label ([TvControlState.durationText], or the video duration formatted via
 *   [DurationFormatter]) for non-live content only.
 * - A button, shown for non-live content only.
 */
@Composable
fun MobileLandscapePlayerInfoView(
    modifier: Modifier = Modifier,
    controlState: TvControlState,
    focusRequester: FocusRequester,
    callbacks: PlayerCallbacks,
    onKeyEvent: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    // Alias of the caller's requester, used only by the focus and key handling on the text block,
    // so requesting focus on it from outside moves focus to that block.
    val focusRequester1 = focusRequester
    val title = controlState.title.takeUnless { it.isNullOrBlank() } ?: controlState.fallbackTitle
    val subtitle = controlState.subtitle
    val badges = controlState.badges
    // Every size below goes through forDevice with a mobile and a tablet value; the two are equal
    // everywhere except the button column's start padding (8 against 16).
    val dimens = Size
    val context = LocalContext.current
    // hiltViewModel resolves the PlayerViewModel from the nearest ViewModelStoreOwner, and
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED. Each new
    // videoDuration value recomposes this view, but the value is shown only when durationText is
    // null.
    val playerViewModel: PlayerViewModel = hiltViewModel()
    val videoDuration by playerViewModel.videoDuration.collectAsStateWithLifecycle()

    // The fixed 162 dp height includes the 24 dp bottom padding, so the row inside gets 162 - 24 =
    // 138 dp.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(dimens.forDevice(mobile = 162, tablet = 162).dp)
            .padding(bottom = dimens.forDevice(mobile = 24, tablet = 24).dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.Start,
    ) {
        // The caller's modifier is applied to this inner Row, not to the outer Column, so it
        // cannot change the outer height or padding.
        Row(
            modifier = modifier.fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // No thumbnail slot is reserved when imageUrl is null, and the text block then starts
            // at the left edge plus its 16 dp padding. FillBounds stretches the image to exactly
            // 248 x 139 dp without keeping its aspect ratio.
            controlState.imageUrl?.let { imageUrl ->
                CommonImageView(
                    modifier = Modifier
                        .width(dimens.forDevice(mobile = 248, tablet = 248).dp)
                        .height(dimens.forDevice(mobile = 139, tablet = 139).dp)
                        .clip(
                            RoundedCornerShape(
                                dimens.forDevice(
                                    mobile = 10,
                                    tablet = 10
                                ).dp
                            )
                        )
                        .clearAndSetSemantics { }, // removes image from accessibility tree
                    model = imageUrl,
                    scale = ContentScale.FillBounds
                )
            }

            // The key handler runs onKeyEvent and then always returns false. mergeDescendants
            // makes the title, subtitle, badges and duration read as one accessibility node.
            // weight(1f) comes from RowScope, so this Box must stay a direct child of the Row; it
            // takes the width left after the thumbnail and the button column.
            Box(
                modifier = Modifier
                    .focusAndOnKeyEvent(
                        requester = focusRequester1,
                        onKeyEvent = { onKeyEvent(); false }
                    )
                    .focusable(
                        enabled = true
                    )
                    .semantics(mergeDescendants = true) {}
                    .weight(1f)
                    .padding(start = dimens.forDevice(mobile = 16, tablet = 16).dp),
                contentAlignment = Alignment.TopStart
            ) {
                // fillMaxSize with vertically centered children keeps the text block centered in
                // the row height, whatever the Box's TopStart alignment.
                Column(
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    CommonTextView(
                        modifier = Modifier.wrapContentSize(),
                        text = title,
                        style = Theme.typography.h6,
                        color = Theme.colors.textPrimary,
                        maxLines = 2, // Title can be larger and wrap
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start,
                    )

                    // This gap is kept even when the subtitle is hidden, so the badge row then
                    // sits 4 dp below the title plus its own 12 dp top padding.
                    Spacer(modifier = Modifier.height(dimens.forDevice(mobile = 4, tablet = 4).dp))

                    // Only the empty string hides the subtitle; a blank value such as a single
                    // space still renders an (invisible) text line.
                    if (subtitle.isNotEmpty()) {
                        CommonTextView(
                            modifier = Modifier.wrapContentHeight(),
                            text = subtitle,
                            style = Theme.typography.label,
                            color = Theme.colors.textSecondary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start,
                        )
                    }

                    Row(
                        modifier = Modifier.padding(top = dimens.forDevice(mobile = 12, tablet = 12).dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {

                        // A null list shows no badges, and any element that is not a
                        // BadgeAnnotationModel is dropped silently.
                        badges?.filterIsInstance<BadgeAnnotationModel>()?.forEach { badge ->
                            BadgeAnnotationView(
                                model = badge,
                            )
                            // The gap follows every badge, so with two badges and a duration label
                            // the layout is badge, 8 dp, badge, 8 dp, duration; for live content a
                            // trailing 8 dp gap remains after the last badge.
                            Spacer(Modifier.width(dimens.forDevice(mobile = 8, tablet = 8).dp))

                        }

                        if (!callbacks.isLive()) {
                            // A non-null durationText is shown as given; otherwise videoDuration
                            // is formatted with the current Context, so the label can change as
                            // the view model's duration updates.
                            CommonTextView(
                                modifier = Modifier.wrapContentSize(),
                                text = controlState.durationText
                                    ?: formatDuration(videoDuration, context),
                                style = Theme.typography.label,
                                color = Theme.colors.textSecondary,
                                maxLines = 1,
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Start,
                            )
                        }
                    }
                }
            }

            // When live, this whole column is left out and the text block's weight takes the freed
            // width.
            if (!callbacks.isLive()) {
                Column(
                    modifier = Modifier
                        .wrapContentSize()
                        .fillMaxHeight()
                        .padding(start = dimens.forDevice(mobile = 8, tablet = 16).dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CommonButtonView(
                        modifier = Modifier
                            .width(dimens.forDevice(mobile = 188, tablet = 188).dp)
                            .height(dimens.forDevice(mobile = 42, tablet = 42).dp),
                        onClick = remember(onPrimaryAction, onSecondaryAction) {
                            {
                                // The order is fixed: the primary action always runs before the
                                // secondary one on the same tap.
                                onPrimaryAction()
                                onSecondaryAction()
                            }
                        },
                        colors = CommonButtonColors(
                            containerColor = Theme.colors.white1,
                            contentColor = Theme.colors.textTertiary,
                        ),
                        shape = CommonButtonShape(MaterialTheme.shapes.extraLarge)
                    ) {
                        landscapePlayerInfoContent()
                    }
                }
            }
        }
    }
}
