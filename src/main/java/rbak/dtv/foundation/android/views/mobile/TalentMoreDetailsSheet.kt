/*
 * Shows a modal bottom sheet of talent details: a header with the title and a close button, an
 * optional description, and, for the EXTRAS variant only, a row of social-link icons and an
 * external "see full" button. TalentMoreDetailsSheet lays out SheetHeader and SocialLinksSection
 * and keeps no state of its own. Taps are passed out as URLs through onSocialClick and onSeeFull.
 * Every close path (scrim or swipe dismiss, the drag-handle modifier and the close icon) calls the
 * same onDismiss, and the sheet stays shown until the caller stops composing it.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.debounceClickable
import rbak.dtv.foundation.android.extensions.talentSocialIconImageUrl
import rbak.dtv.foundation.android.models.shared.TalentSocialLinkModel
import rbak.dtv.foundation.android.themes.shared.Colors
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.bottomSheetDragHandleModifier
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.StableList

/**
 * Profile details bottom sheet for the Talent Profile screen.
 *
 * Both [TalentSheetContent] variants show the header and [description]; `EXTRAS` additionally
 * shows the social-link icons and, when [seeFullUrl] is present, the `SEE FULL` button.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TalentMoreDetailsSheet(
    title: String,
    description: String?,
    content: TalentSheetContent,
    socialLinks: StableList<TalentSocialLinkModel>,
    seeFullUrl: String?,
    onSocialClick: (url: String) -> Unit,
    onSeeFull: (url: String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Computed once so that both EXTRAS-only parts, the social links and the see-full button,
    // follow the same rule; any other TalentSheetContent value shows only the header and
    // description.
    val isExtras = content == TalentSheetContent.EXTRAS
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .fillMaxWidth(),
        containerColor = Theme.colors.dark3,
        dragHandle = {
            BottomSheetDefaults.DragHandle(
                modifier = Modifier.bottomSheetDragHandleModifier(onDismiss),
                color = Colors.light20
            )
        }
    ) {
        // The header and the button sit outside the inner scrolling column, so only the
        // description and links scroll while the title, close icon and button stay in place;
        // spacedBy puts 24dp between each pair of these children.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(
                Size.forDevice(mobile = 24, tablet = 24).dp
            ),
            horizontalAlignment = Alignment.Start
        ) {
            // The end padding is smaller than the start because the close icon is centred in a
            // 44dp box: 16 + (44 - 28) / 2 = 24, so the icon's visible edge lines up with the 24dp
            // content inset.
            SheetHeader(
                title = title,
                onDismiss = onDismiss,
                modifier = Modifier
                    .padding(
                        start = Size.forDevice(mobile = 24, tablet = 24).dp,
                        end = Size.forDevice(mobile = 16, tablet = 16).dp
                    )
            )
            // The padding comes before verticalScroll, so the 24dp side insets stay fixed and are
            // not part of the scrolled content.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = Size.forDevice(mobile = 24, tablet = 24).dp)
                    .verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(
                    Size.forDevice(mobile = 24, tablet = 24).dp
                ),
                horizontalAlignment = Alignment.Start
            ) {
                // A null or blank description (for example "   ") emits nothing, so there is no
                // empty text and no extra 24dp gap, since spacedBy only adds space between
                // children that are placed.
                description?.takeIf { it.isNotBlank() }?.let { text ->
                    CommonTextView(
                        modifier = Modifier.fillMaxWidth(),
                        text = text,
                        style = Theme.typography.body3,
                        color = Theme.colors.textSecondary
                    )
                }
                // Links are hidden for non-EXTRAS content even when the list has items, and an
                // empty list hides the "Social links" title too.
                if (isExtras && !socialLinks.isEmpty()) {
                    SocialLinksSection(
                        socialLinks = socialLinks,
                        onSocialClick = onSocialClick
                    )
                }
            }
            // The "see full" button is only offered for the extras variant.
            seeFullUrl?.takeIf { isExtras }?.let { url ->
                MobileProductButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = Size.forDevice(mobile = 24, tablet = 24).dp),
                    text = stringResource(R.string.talent_profile_see_full),
                    onClick = { onSeeFull(url) },
                    icon = R.drawable.ic_external_link,
                    shape = CircleShape,
                    primary = true
                )
            }
            // This 40dp spacer follows the parent's 24dp spacedBy gap, so 64dp of space is left
            // below the last visible element.
            Spacer(modifier = Modifier.height(Size.forDevice(mobile = 40, tablet = 40).dp))
        }
    }
}

/**
 * Sheet header: [title] on the left, close button on the right.
 */
@Composable
private fun SheetHeader(
    title: String,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(
            Size.forDevice(mobile = 16, tablet = 16).dp
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // weight(1f) gives the title whatever width is left after the 44dp close box and the 16dp
        // gap, so a long title is cut to one ellipsized line instead of pushing the close button
        // away.
        CommonTextView(
            modifier = Modifier.weight(1f),
            text = title,
            style = Theme.typography.h6,
            color = Theme.colors.textPrimary,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
        // The 44dp box is the tap area, larger than the 28dp icon drawn inside it, and a tap there
        // calls the same onDismiss as a swipe dismiss.
        Box(
            modifier = Modifier
                .size(Size.forDevice(mobile = 44, tablet = 44).dp)
                .debounceClickable { onDismiss() },
            contentAlignment = Alignment.Center
        ) {
            // The content description gives the icon-only close button an accessibility label, and
            // the tint makes the drawable follow the theme's primary text colour.
            Image(
                painter = painterResource(R.drawable.ic_round_closed),
                contentDescription = stringResource(R.string.accessibility_close),
                modifier = Modifier.size(Size.forDevice(mobile = 28, tablet = 28).dp),
                colorFilter = ColorFilter.tint(Theme.colors.textPrimary)
            )
        }
    }
}

/**
 * "Social links" title followed by a row of tappable platform icons.
 */
@Composable
private fun SocialLinksSection(
    socialLinks: StableList<TalentSocialLinkModel>,
    onSocialClick: (url: String) -> Unit
) {
    // A 12dp gap separates the section title from the icon row.
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            Size.forDevice(mobile = 12, tablet = 12).dp
        ),
        horizontalAlignment = Alignment.Start
    ) {
        CommonTextView(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.talent_profile_social_links),
            style = Theme.typography.h6,
            color = Theme.colors.textPrimary
        )
        // The context is read during composition and passed to talentSocialIconImageUrl for each
        // link.
        val context = LocalContext.current
        // One value sizes the drawn icon and, through dpToInt, is also passed to the URL builder,
        // so the two stay in step if it changes.
        val iconSize = Size.forDevice(mobile = 22, tablet = 22).dp
        Row(
            modifier = Modifier,
            horizontalArrangement = Arrangement.spacedBy(
                Size.forDevice(mobile = 8, tablet = 8).dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each link becomes one chip, in list order, and a tap sends that link's url. The Row
            // neither wraps nor scrolls.
            for (link in socialLinks) {
                // Modifier order matters here: the circle background and the click area cover the
                // whole chip, and the 7dp padding and 22dp size apply inside it, which gives a
                // 36dp circle (22 + 2 × 7).
                CommonImageView(
                    modifier = Modifier
                        .background(Theme.colors.light10, CircleShape)
                        .debounceClickable { onSocialClick(link.url) }
                        .padding(
                            Size.forDevice(
                                mobile = SOCIAL_ICON_CHIP_PADDING,
                                tablet = SOCIAL_ICON_CHIP_PADDING
                            ).dp
                        )
                        .size(iconSize),
                    model = link.iconUrl.talentSocialIconImageUrl(context, iconSize.dpToInt()),
                    scale = ContentScale.Fit,
                    crossfade = false,
                    shimmer = false,
                    contentDescription = link.platform,
                    colorFilter = ColorFilter.tint(Theme.colors.textPrimary)
                )
            }
        }
    }
}

/**
 * Inner padding on each side of a social chip, between its circular background and the icon.
 */
private const val SOCIAL_ICON_CHIP_PADDING: Int = 7
