/*
 * Renders a player info panel for a full-space spatial layout: a header with a close button and a
 * fixed title, an optional thumbnail, title and description text, a metadata row and an action
 * button. Static content (image, subtitle, title, description, badges, optional duration string)
 * comes from the passed TvControlState. Runtime data comes from a Hilt PlayerViewModel, whose
 * videoDuration and currentModel flows are collected as Compose state. Liveness is read from
 * callbacks.isLive(), which hides both the duration text and the action button.
 */
package com.dorrilix.player.views.spatial

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.dorrilix.player.R
import com.dorrilix.player.views.common.PlayerViewModel
import com.dorrilix.player.views.shared.BadgeAnnotationView

import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.models.CommonButtonShape
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonLongPressableIconButton
import rbak.views.android.common.views.common.CommonMaturityRatingView
import rbak.views.android.common.views.common.CommonTextView

import unnamed.DurationFormatter
import unnamed.MaturityBadgeAdapter
import unnamed.PlayerCallbacks
import unnamed.TvControlState

/**
 * The three action lambdas are only forwarded to click handlers; the composable keeps no state of
 * its own apart from the remembered rating adapter.
 */
@Composable
fun SpatialFullSpacePlayerInfoView(
    state: TvControlState,
    callbacks: PlayerCallbacks,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit,
    onCloseAction: () -> Unit,
) {
    // Read once and used both for the emptiness check and as the text, so the two always see the
    // same value.
    val description = state.description

    // Needed only by DurationFormatter when the state supplies no preformatted duration.
    val context = LocalContext.current
    // Throws IllegalStateException with this message when no owner is in the composition, so the
    // panel cannot render outside a ViewModel scope.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Resolved against that owner, so recompositions and other callers using the same owner get
    // the same PlayerViewModel instance.
    val viewModel: PlayerViewModel = hiltViewModel<PlayerViewModel>(owner)
    // Collection pauses while the lifecycle is below STARTED, and each new emitted value triggers
    // recomposition of the readers below.
    val duration by viewModel.videoDuration.collectAsStateWithLifecycle()
    val playerState by viewModel.currentModel.collectAsStateWithLifecycle()

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start
    ) {
        // top row with x on the left and title on the center
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // Aligned to the start edge of the full-width box and wired only to onClick.
            CommonLongPressableIconButton(
                modifier = Modifier.align(Alignment.CenterStart),
                iconRes = R.drawable.ic_close,
                contentDescription = stringResource(R.string.accessibility_close),
                onClick = { onCloseAction() },
            )

            // Centered across the whole box width, not the space left by the button, so the title
            // stays visually centered whatever the button's size.
            CommonTextView(
                modifier = Modifier
                    .align(Alignment.Center),
                text = stringResource(R.string.player_info),
                color = Theme.colors.textPrimary,
            )
        }

        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The thumbnail is omitted entirely when imageUrl is null. Its width and height are
            // capped rather than fixed, and ContentScale.Fit keeps the aspect ratio within those
            // caps. Its semantics are cleared so screen readers skip it.
            state.imageUrl?.let { imageUrl ->
                CommonImageView(
                    modifier = Modifier
                        .widthIn(max = Size.forDevice(xr = 180).dp)
                        .heightIn(max = Size.forDevice(xr = 101).dp)
                        .clip(RoundedCornerShape(Size.forDevice(xr = 8).dp))
                        .clearAndSetSemantics { },
                    url = imageUrl,
                    contentScale = ContentScale.Fit
                )
            }

            // weight(1f) gives this text column all width left after the thumbnail and the button
            // column.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(20.dp),
                horizontalAlignment = Alignment.Start
            ) {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    // The subtitle wins unless it is null or blank. For example, a subtitle of "
                    // " falls back to state.title.
                    CommonTextView(
                        modifier = Modifier.wrapContentSize(),
                        text = state.subtitle?.takeIf { !it.isBlank() } ?: state.title,
                        style = Theme.typography.h6,
                        color = Theme.colors.textPrimary,
                        maxLines = 2,
                        overflow = TextOverflow.Ellipsis,
                        textAlign = TextAlign.Start
                    )

                    // No description row, and so no extra 6.dp gap, when the description is empty.
                    if (description.isNotEmpty()) {
                        CommonTextView(
                            modifier = Modifier.wrapContentHeight(),
                            text = description,
                            style = Theme.typography.label,
                            color = Theme.colors.textSecondary,
                            maxLines = 2,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start
                            )
                    }
                }

                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(20.dp),
                ) {
                    // The safe calls make a null model, null metadata or null rating all skip the
                    // rating badge.
                    val maturityRating = playerState?.metadata?.maturityRating

                    if (maturityRating != null) {
                        CommonMaturityRatingView(
                            model = maturityRating,
                            adapter = remember(viewModel) {
                                // Keyed on viewModel, so the adapter is rebuilt only if a
                                // different ViewModel instance is supplied.
                                MaturityBadgeAdapter(viewModel, 1)
                            }
                        )
                    }

                    // A null badge list renders nothing. Otherwise each badge is shown in list
                    // order after the rating.
                    state.badges?.forEach { badge ->
                        BadgeAnnotationView(
                            model = badge
                        )
                    }

                    // Hidden for live content. A preformatted state.duration takes priority;
                    // otherwise videoDuration is converted to Long and formatted with the context.
                    if (!callbacks.isLive()) {
                        CommonTextView(
                            modifier = Modifier.wrapContentSize(),
                            text = state.duration ?: DurationFormatter.formatDuration(duration.toLong(), context),
                            style = Theme.typography.label,
                            color = Theme.colors.textSecondary,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            textAlign = TextAlign.Start
                        )
                    }
                }
            }

            // Holds only the primary button, so the column is empty and takes no width for live
            // content.
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // primary action button - not shown for live
                if (!callbacks.isLive()) {
                    // Fixed size from Size.forDevice. A single click runs onPrimaryAction and then
                    // onSecondaryAction in that order within the same handler.
                    CommonButtonView(
                        modifier = Modifier
                            .width(Size.forDevice(xr = 153).dp)
                            .height(Size.forDevice(xr = 48).dp),
                        onClick = {
                            onPrimaryAction()
                            onSecondaryAction()
                        },
                        shape = CommonButtonShape(shape = MaterialTheme.shapes.extraLarge),
                        colors = CommonButtonColors(
                            containerColor = Theme.colors.white1,
                            contentColor = Theme.colors.textTertiary,
                        )
                    ) {
                    }
                }
            }
        }
    }
}
