/*
 * Draws a fixed-height card for one program: a metadata row with the time and an on-now badge, a
 * title, an optional description and, for live programs, a play button or a lock badge on the
 * right. The entitlement state comes from the checker in localEntitlementChecker. It is collected
 * as Compose State that starts at Granted(null) until the flow emits, so the first frames show the
 * play button. Taps go through handleProgramClick. For live programs it asks the checker's
 * handleClick to decide, and for all other programs it calls onClick directly.
 */
package rbak.dtv.foundation.android.cards.mobile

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
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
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
import rbak.dtv.foundation.android.extensions.RoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.programCardDateTime
import rbak.dtv.foundation.android.extensions.showProgramCardDateTime
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.localEntitlementChecker
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import unnamed.BadgeKind
import unnamed.BadgeModel
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.ContentEntitlementRequest
import unnamed.EntitlementState
import unnamed.ProductModel

@Composable
fun MobileProgramCard(
    modifier: Modifier,
    product: ProductModel?,
    channel: ChannelModel?,
    isLive: Boolean,
    isPast: Boolean,
    onClick: () -> Unit
) {
    // The colors are read from the theme once on each recomposition and shared by the rows below.
    val theme = Theme
    val textSecondary = theme.colors.textSecondary
    val backgroundColor = theme.colors.light10

    val liveAndOnNow = isLive
    // The flag is true if either input is set. For example, isLive=false with isPast=true picks
    // textPrimary, while both false picks textSecondary for the title and description.
    val pastOrUpcoming = isLive || isPast
    val color = if (pastOrUpcoming) theme.colors.textPrimary else theme.colors.textSecondary

    val time = if (product != null) product.programCardDateTime else null

    // The time shows only when product is non-null and showProgramCardDateTime() returns true.
    // Otherwise it is null, and MetadataRowView leaves out its text.
    val showTime = if (product != null && product.showProgramCardDateTime()) time else null
    // A null product falls back to the localized unavailable string, and the description stays
    // null, so its line is dropped.
    val productTitle = product?.title ?: stringResource(R.string.epg_program_guide_unavailable)
    val programDescription = product?.description
    val entitlementChecker = localEntitlementChecker.current
    // The request carries the channel's entitlement ids, and a null channel or model passes null
    // ids. Until the flow first emits, the state reads Granted(null).
    val entitlementState = entitlementChecker.getContentEntitlementState(
        ContentEntitlementRequest(channel?.model?.entitlementIds)
    ).collectAsState(EntitlementState.Granted(null))

    // The caller's modifier is chained after the full width and the fixed 96dp height.
    CommonCardView(
        modifier = Modifier
            .fillMaxWidth()
            .height(Size.forDevice(mobile = 96, tablet = 96).dp)
            .then(modifier),
        cardShape = RoundedCornerShape(RoundedCornerShapeSizeInDp()),
        containerColor = backgroundColor,
        onClick = remember(
            entitlementChecker,
            liveAndOnNow,
            entitlementState,
            onClick
        ) {
            {
                handleProgramClick(
                    isLocked = liveAndOnNow,
                    checker = entitlementChecker,
                    onClick = onClick,
                    state = entitlementState
                )
            }
        }
    ) {
        Row(
            modifier = Modifier
                .padding(horizontal = Size.forDevice(mobile = 16, tablet = 24).dp)
                .fillMaxSize(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1f) gives the text column all the width the live button leaves over, so long
            // titles are ellipsized instead of pushing the button off the card.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Center
            ) {
                // The metadata text uses textSecondary every time, while the title and description
                // switch color with the live and past flags.
                MetadataRowView(
                    isOnNow = liveAndOnNow,
                    color = textSecondary,
                    text = showTime
                )
                Spacer(
                    modifier = Modifier.height(Size.forDevice(mobile = 6, tablet = 6).dp)
                )
                CommonTextView(
                    text = productTitle,
                    style = theme.typography.body1,
                    color = color,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
                // The 2dp spacer and the description line are emitted only for a non-null
                // description, so a card without one keeps just the metadata row and the title.
                programDescription?.let {
                    Spacer(
                        modifier = Modifier.height(Size.forDevice(mobile = 2, tablet = 2).dp)
                    )
                    CommonTextView(
                        text = it,
                        style = theme.typography.label,
                        color = color,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // The right-hand control, with its 32dp start gap, is composed only for live programs,
            // so other cards give the column the full row width.
            if (liveAndOnNow) {
                Box(
                    modifier = Modifier.padding(
                        start = Size.forDevice(mobile = 32, tablet = 32).dp
                    ),
                    contentAlignment = Alignment.TopStart
                ) {
                    val buttonSize = Size.forDevice(mobile = 42, tablet = 42).dp
                    // Without entitlement a lock badge replaces the play button
                    when (entitlementState.value !is EntitlementState.Granted) {
                        true -> {
                            // The lock badge and the play image share buttonSize (42dp), so the
                            // row keeps its layout when the entitlement state changes.
                            LockBadgeView(
                                modifier = Modifier
                                    .align(Alignment.CenterEnd)
                                    .size(buttonSize)
                            )
                        }

                        false -> {
                            // The play icon is drawn unscaled (ContentScale.Inside) on a brand2
                            // circle filling the 42dp box.
                            Image(
                                painter = painterResource(
                                    R.drawable.ic_play_arrow
                                ),
                                contentDescription = "",
                                modifier = Modifier
                                    .size(buttonSize)
                                    .background(
                                        color = theme.colors.brand2,
                                        shape = CircleShape
                                    ),
                                contentScale = ContentScale.Inside
                            )
                        }
                    }
                }
            }
        }
    }
}

/**
 * Draws one line of the card. When the program is on now, a 20dp on-now text badge and a 6dp gap
 * come first, then the optional time text on a single ellipsized line. If isOnNow is false and
 * text is null, the row is empty, but the 6dp spacer the caller places after it still takes up
 * space.
 */
@Composable
private fun MetadataRowView(
    isOnNow: Boolean,
    color: Color,
    text: String?
) {
    Row(
        modifier = Modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (isOnNow) {
            BadgeAnnotationView(
                model = BadgeModel(
                    type = BadgeType.TEXT,
                    text = stringResource(R.string.epg_on_now),
                    kind = BadgeKind.ON_NOW
                ),
                size = Size.forDevice(mobile = 20, tablet = 20).dp
            )

            Spacer(
                modifier = Modifier.width(Size.forDevice(mobile = 6, tablet = 6).dp)
            )
        }

        // A null time leaves only the badge, or nothing at all.
        text?.let {
            CommonTextView(
                text = it,
                style = Theme.typography.label,
                color = color,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
    }
}

// Live programs go through the entitlement check before the click is forwarded
private fun handleProgramClick(
    isLocked: Boolean,
    checker: EntitlementCheckerInterface,
    onClick: () -> Unit,
    state: State<EntitlementState>
) {
    // For the live case, the current state.value goes to the checker with onClick as the default
    // action, so the checker decides whether onClick runs. In the else case, onClick runs at once
    // with no entitlement check.
    when {
        isLocked -> {
            checker.handleClick(
                productEntitlementState = state.value,
                onDefaultClick = {
                    onClick()
                }
            )
        }

        else -> {
            onClick()
        }
    }
}
