/*
 * Renders one program in the mobile program guide as a fixed-height clickable card. The card shows
 * a metadata row, a one-line title and an optional subheading, and programs that are on now also
 * get a trailing play or lock icon. A single entitlement state is remembered from the channel
 * model's content entitlements through the composition-local checker. That same state decides both
 * what a click does and which trailing icon is drawn, so the two stay consistent. MetadataRowView
 * is private and only builds the top row of this card.
 */
package rbak.dtv.foundation.android.screens.epg.mobile.v1

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow

import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.programCardDateTime
import rbak.dtv.foundation.android.extensions.RoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.showProgramCardDateTime
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.ColorResolver
import unnamed.DimensionsHolder
import unnamed.EntitlementGranted
import unnamed.ProductModel

/**
 * A null product still renders a card, with the unavailable-guide string as the title and no
 * date/time or subheading; a null model passes an empty entitlement list to the checker.
 */
@Composable
fun MobileProgramCard(
    modifier: Modifier,
    product: ProductModel?,
    model: ChannelModel?,
    isOnNow: Boolean,
    isNextUp: Boolean,
    onClick: () -> Unit
) {
    val backgroundColor = Theme.instance.colors.light10
    val metaColor = Theme.instance.colors.textSecondary
    // Highlighted text is used for both on-now and next-up programs; every other program uses the
    // same secondary colour as the metadata row.
    val textColor = if (isOnNow || isNextUp) ColorResolver.highlightedTextColor(Theme.instance) else Theme.instance.colors.textSecondary

    // A null product counts as not showing the date/time, so dateTime stays null and the metadata
    // row shows no text.
    val showInfo = product?.showProgramCardDateTime() ?: false
    val dateTime = if (showInfo) product?.programCardDateTime else null
    val title = product?.title ?: stringResource(id = R.string.epg_program_guide_unavailable)

    val entitlementChecker = LocalEntitlementChecker.current
    val contentEntitlementState = entitlementChecker.rememberContentEntitlementState(model?.model?.contentEntitlements.orEmpty())

    // Both device classes get 96 dp, so the card height is the same on mobile and tablet.
    val height = DimensionsHolder.sizes.forDevice(mobile = 96, tablet = 96).dp

    // The caller's modifier is chained after the full width and fixed height, so any size it
    // requests is constrained by these first.
    val cardModifier = Modifier
        .fillMaxWidth()
        .height(height)
        .then(modifier)

    val paddingH = DimensionsHolder.sizes.forDevice(mobile = 16, tablet = 24).dp

    // The click lambda is remembered on these keys so it is rebuilt whenever any of them changes
    // and never calls a stale onClick or checker.
    CommonCardView(
        modifier = cardModifier,
        onClick = remember(isOnNow, entitlementChecker, contentEntitlementState, onClick) {
            {
                // Programs that are on now go through the entitlement check first
                if (isOnNow) {
                    // The entitlement value is read when the click happens, not when the lambda is
                    // built, so a state that changed after composition is still honoured.
                    entitlementChecker.handleClick(contentEntitlementState.value, onDefaultClick = onClick)
                } else {
                    // Programs that are not on now skip the entitlement check entirely, including
                    // next-up programs.
                    onClick()
                }
            }
        },
        containerColor = backgroundColor,
        cardShape = RoundedCornerShape(RoundedCornerShapeSizeInDp())
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = paddingH)
                .fillMaxSize(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Weight 1 gives the text column only the width left after the trailing icon, so long
            // titles are ellipsized rather than pushing the icon off the card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                MetadataRowView(isOnNow, metaColor, dateTime)
                val topPadding = DimensionsHolder.sizes.forDevice(mobile = 6, tablet = 6).dp
                Spacer(modifier = Modifier.height(topPadding))
                CommonTextView(
                    text = title,
                    style = Theme.instance.typography.body1,
                    color = textColor,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )

                // The spacer sits inside the let, so a missing subheading leaves no extra gap
                // under the title.
                product?.subheading?.let {
                    val subHeadingTopPadding = DimensionsHolder.sizes.forDevice(mobile = 2, tablet = 2).dp
                    Spacer(modifier = Modifier.height(subHeadingTopPadding))
                    CommonTextView(
                        text = it,
                        style = Theme.instance.typography.label,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // Only on-now programs get the trailing icon; reading the state's value here
            // recomposes it when entitlement changes.
            if (isOnNow) {
                Box(
                    modifier = Modifier
                        .padding(start = DimensionsHolder.sizes.forDevice(mobile = 32, tablet = 32).dp),
                    contentAlignment = Alignment.TopStart
                ) {
                    val buttonSize = DimensionsHolder.sizes.forDevice(mobile = 42, tablet = 42).dp

                    // Only EntitlementGranted shows the play button; every other state, including
                    // ones not yet resolved, shows the lock badge.
                    when (contentEntitlementState.value) {
                        is EntitlementGranted ->
                            Image(
                                painter = painterResource(id = R.drawable.ic_play_arrow),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(buttonSize)
                                    .background(Theme.instance.colors.brand2, CircleShape),
                                contentScale = ContentScale.Inside
                            )
                        else ->
                            LockBadgeView(
                                Modifier
                                    .align(Alignment.CenterEnd)
                                    .size(buttonSize)
                            )
                    }
                }
            }

        }
    }
}

/**
 * Lays out an optional on-now badge followed by optional metadata text; with isOnNow false and
 * null text the row is empty but still composed.
 */
@Composable
private fun MetadataRowView(
    isOnNow: Boolean,
    color: Color,
    text: String?
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isOnNow) {
            BadgeAnnotationView(
                model = BadgeAnnotationModel(
                    displayType = BadgeDisplayType.TEXT,
                    value = stringResource(id = R.string.epg_on_now),
                    type = BadgeKind.ON_NOW
                ),
                size = DimensionsHolder.sizes.forDevice(mobile = 20, tablet = 20).dp
            )
            // The gap follows the badge whenever it is shown, even if there is no text after it.
            val statusTextPadding = DimensionsHolder.sizes.forDevice(mobile = 6, tablet = 6).dp
            Spacer(modifier = Modifier.width(statusTextPadding))
        }

        text?.let {
            CommonTextView(
                text = it,
                style = Theme.instance.typography.label,
                color = color,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
}
