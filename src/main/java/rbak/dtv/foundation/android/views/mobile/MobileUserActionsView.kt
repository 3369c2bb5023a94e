/*
 * Shows a modal bottom sheet for one content item or person: a header with a preview image or
 * avatar, the title, an optional badge and an optional subtitle, then up to three action buttons
 * for favorite, details and share. Each button runs the caller's callback, reports the action with
 * its source, id or link, and list position to a Hilt-provided UserActionsViewModel, and closes
 * the sheet. The share button closes the sheet first. If no action is enabled, nothing is composed
 * and the sheet never opens.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.lifecycle.viewmodel.compose.hiltViewModel

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.shareUrl
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.dtv.foundation.android.themes.shared.Colors
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.TalentAvatarView
import rbak.dtv.foundation.android.views.shared.UserActionsViewModel
import rbak.dtv.foundation.android.views.shared.detailsActionText
import rbak.dtv.foundation.android.views.shared.favoriteActionText
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.bottomSheetDragHandleModifier
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel

/**
 * Header height in dp, shared by the card image and the text column so that the title and subtitle
 * sit vertically centred beside the preview; together with the width it gives a 108 by 60 frame.
 */
const val PREVIEW_IMAGE_HEIGHT_IN_DP = 60
const val PREVIEW_IMAGE_WIDTH_IN_DP = 108

/**
 * The opt-in is needed because ModalBottomSheet is marked experimental in Material3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MobileUserActionsView(
    contentId: String,
    imageUrl: String?,
    title: String,
    subtitle: String?,
    badge: BadgeAnnotationModel?,
    shareLink: String?,
    isFavorite: Boolean,
    showShare: Boolean,
    showFavorite: Boolean,
    isPerson: Boolean = false,
    detailsLink: String? = null,
    detailsText: String? = null,
    source: UserActionsSource,
    position: Int?,
    onFavoriteClick: () -> Unit,
    onDetailsClick: () -> Unit = {},
    onDismissRequest: () -> Unit
) {
    // The view model is used only inside the click handlers, to report which action was chosen; it
    // is requested on every composition, even when the sheet is not shown.
    val viewModel = hiltViewModel<UserActionsViewModel>()
    // The sheet is only shown when at least one action is available
    if (showFavorite || showShare || detailsLink != null) {
        // The context is read here, during composition, because the click lambdas run outside
        // composition where LocalContext cannot be read; only the share action uses it.
        val context = LocalContext.current

        // Dragging, tapping outside and the drag handle's modifier all lead to the same
        // onDismissRequest, so the caller hides the sheet in one place.
        ModalBottomSheet(
            onDismissRequest = onDismissRequest,
            modifier = Modifier.fillMaxWidth(),
            containerColor = Theme.colors.dark2,
            dragHandle = {
                BottomSheetDefaults.DragHandle(
                    modifier = Modifier.bottomSheetDragHandleModifier(onDismissRequest),
                    color = Colors.light20
                )
            }
        ) {
            Row(
                modifier = Modifier
                    .padding(horizontal = Size.forDevice(mobile = 16).dp)
                    .padding(bottom = Size.forDevice(mobile = 12).dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // People get a 60dp avatar, while other content gets a rectangular card image
                // clipped to rounded corners; FillBounds stretches that image to exactly fill the
                // frame, ignoring its aspect ratio.
                if (isPerson) {
                    Box(
                        modifier = Modifier.padding(horizontal = Size.forDevice(mobile = 10).dp),
                        contentAlignment = Alignment.TopStart
                    ) {
                        TalentAvatarView(
                            imageUrl = imageUrl,
                            size = Size.forDevice(mobile = 60).dp
                        )
                    }
                } else {
                    CommonImageView(
                        model = imageUrl,
                        modifier = Modifier
                            .padding(horizontal = Size.forDevice(mobile = 10).dp)
                            .height(Size.forDevice(mobile = PREVIEW_IMAGE_HEIGHT_IN_DP).dp)
                            .width(Size.forDevice(mobile = PREVIEW_IMAGE_WIDTH_IN_DP).dp)
                            .clip(CardRoundCornerShape()),
                        scale = ContentScale.FillBounds
                    )
                }
                // Fixed to the same height as the card image, so centring here lines the text up
                // with the middle of the preview.
                Column(
                    modifier = Modifier
                        .height(Size.forDevice(mobile = PREVIEW_IMAGE_HEIGHT_IN_DP).dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start,
                ) {
                    CommonTextView(
                        text = title,
                        style = Theme.typography.body2,
                        color = Theme.colors.textPrimary,
                        maxLines = 1
                    )
                    // Fixed gap between the title line and the badge/subtitle line.
                    Spacer(modifier = Modifier.height(Size.forDevice(mobile = 8).dp))
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start
                    ) {
                        // The badge and its trailing 8dp gap are added together, so when there is
                        // no badge the subtitle starts flush at the left edge.
                        badge?.let {
                            BadgeAnnotationView(
                                model = it,
                                size = Size.forDevice(mobile = 20, tablet = 20).dp
                            )
                            Spacer(modifier = Modifier.width(Size.forDevice(mobile = 8, tablet = 8).dp))
                        }
                        // A null, empty or whitespace-only subtitle composes nothing, so a value
                        // of "  " leaves the row holding only the badge, if there is one.
                        subtitle.takeIf { !it.isNullOrBlank() }?.let {
                            CommonTextView(
                                text = it,
                                style = Theme.typography.label,
                                color = Theme.colors.textSecondary,
                                maxLines = 1
                            )
                        }
                    }
                }
            }

            // 1dp full-width divider between the header and the action list.
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(Size.forDevice(mobile = 1).dp)
                    .background(Theme.colors.light10)
            )

            Column(
                modifier = Modifier
                    .padding(
                        horizontal = Size.forDevice(mobile = 12).dp,
                        vertical = Size.forDevice(mobile = 8).dp
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // The icon and label both switch on isFavorite. On click, the caller's callback
                // runs first, then the report, which passes the isFavorite value captured at
                // composition (the state before this tap), and the sheet is dismissed last.
                if (showFavorite) {
                    MobileUserActionButtonView(
                        iconRes = if (isFavorite) R.drawable.ic_removed_from_favorites else R.drawable.ic_add_favorite,
                        text = favoriteActionText(isPerson, isFavorite),
                        onClick = {
                            onFavoriteClick.invoke()
                            source?.let {
                                viewModel.onFavoriteClicked(source, contentId, isFavorite, position)
                            }
                            onDismissRequest.invoke()
                        }
                    )
                }
                // The details button exists only when a link is given; a caller-supplied
                // detailsText replaces the default label chosen by isPerson.
                detailsLink?.let {
                    MobileUserActionButtonView(
                        text = detailsText ?: detailsActionText(isPerson),
                        iconRes = R.drawable.ic_info,
                        onClick = {
                            onDetailsClick.invoke()
                            source?.let {
                                viewModel.onDetailsClicked(source, detailsLink, position)
                            }
                            onDismissRequest.invoke()
                        })
                }
                // Unlike the other actions, share dismisses the sheet before reporting and then
                // opens the system share flow. With a null shareLink the tap is still reported and
                // the sheet still closes, but nothing is shared.
                if (showShare) {
                    MobileUserActionButtonView(
                        text = stringResource(id = R.string.menu_share),
                        iconRes = R.drawable.ic_share,
                        onClick = {
                            onDismissRequest.invoke()
                            source?.let {
                                viewModel.onShareClicked(
                                    source,
                                    contentId,
                                    position
                                )
                            }
                            shareLink?.let { context.shareUrl(it) }
                        },
                    )
                }
            }

            // Bottom spacing below the last action button.
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 16).dp))
        }
    }
}
