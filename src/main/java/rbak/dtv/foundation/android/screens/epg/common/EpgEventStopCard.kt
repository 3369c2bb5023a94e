/*
 * Draws an EPG event-stop card as a Compose column: a clipped 16:9 poster with an optional live
 * preview player, a badge and a lock layered on it, then date, title and description text. The
 * ProductModel overload works out those values from a product and sends clicks to onPlay or
 * onSelect. EpgEventStopRow places the card beside an EpgEventStopDateChip, which shows one day or
 * a day range and gets its month text from epgDateChipMonthLabel. The entitlement state is
 * remembered once per card from LocalEntitlementChecker. That one state decides both whether the
 * lock is drawn and how playable clicks are handled.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import rbak.dtv.foundation.android.base.BasePreview
import rbak.dtv.foundation.android.extensions.liveBadge
import rbak.dtv.foundation.android.extensions.statusBadge
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.screens.epg.EpgLivePreviewPlayer
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.extensions.debounceClickable
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.EntitlementGranted
import unnamed.EntitlementList
import unnamed.ProductModel

/** 16:9 thumbnail aspect ratio of [EpgEventStopCard]. */
private const val EVENT_STOP_THUMBNAIL_ASPECT_RATIO = 16f / 9f

/**
 * Event-stop card: poster with optional live preview, badge and a lock when not entitled,
 * followed by date, title and description.
 */
@Composable
internal fun EpgEventStopCard(
    modifier: Modifier = Modifier,
    imageUrl: String?,
    eventTitle: String,
    date: String?,
    description: String?,
    eventBadge: BadgeAnnotationModel?,
    pricingModel: EntitlementList,
    programInfoBadge: BadgeAnnotationModel? = null,
    channelImageUrl: String? = null,
    playable: Boolean = true,
    onClick: () -> Unit,
) {
    val eci = LocalEntitlementChecker.current
    // The state is read through a delegate, so a change in entitlement recomposes the card. The
    // same checker instance eci later handles the click with this state.
    val contentEntitlementState by eci.rememberContentEntitlementState(pricingModel)
    // One shape is shared by clip and border, so the border's corners line up with the clipped
    // poster.
    val cardShape = RoundedCornerShape(Size.forDevice(mobile = 12, tv = 8).dp)
    val lockPadding = Size.forDevice(mobile = 8, tv = 8).dp
    // This flag only chooses whether the poster gets the thin light border below.
    val showChannelLive = Value.forDevice(false, false, true)

    val dateDescriptionStyle = EpgEventStopCardType.date
    val titleStyle = EpgEventStopCardType.title

    // The click handler sits on the whole column, so tapping the text below the poster triggers it
    // as well.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .debounceClickable {
                // Playable cards go through the entitlement check first
                if (playable) {
                    // onClick is passed as onDefaultClick, so handleClick decides, from the
                    // current entitlement state, whether it runs.
                    eci.handleClick(contentEntitlementState, onDefaultClick = onClick)
                } else {
                    // Non-playable cards skip the entitlement checker and call onClick directly,
                    // even while the lock badge is shown.
                    onClick()
                }
            },
        verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 12, tv = 12).dp),
    ) {
        // Box children are drawn in order, so the image is at the bottom, then the preview player,
        // then the badge, with the lock on top.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(ratio = EVENT_STOP_THUMBNAIL_ASPECT_RATIO)
                .clip(shape = cardShape)
                .then(
                    if (showChannelLive) {
                        Modifier.border(
                            width = 0.5.dp,
                            color = Theme.colors.light20,
                            shape = cardShape,
                        )
                    } else {
                        // An empty Modifier leaves the chain as it is when no border is wanted.
                        Modifier
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            CommonImageView(
                modifier = Modifier.fillMaxSize(),
                model = imageUrl,
                scale = ContentScale.Crop,
                contentDescription = eventTitle,
            )
            // The preview player is left out in inspection mode, so Android Studio previews render
            // only the poster image.
            if (channelImageUrl != null && !LocalInspectionMode.current) {
                EpgLivePreviewPlayer(channelImageUrl, Modifier.fillMaxSize())
            }
            // eventBadge wins when both are set. In the ProductModel overload this means the live
            // badge hides the status badge.
            val displayedProgramInfoBadge = eventBadge ?: programInfoBadge
            displayedProgramInfoBadge?.let { badge ->
                BadgeAnnotationView(
                    modifier = Modifier
                        .align(alignment = Alignment.BottomStart)
                        .padding(lockPadding),
                    model = badge,
                    size = Size.forDevice(mobile = 20, tv = 20).dp,
                )
            }
            // Any state other than EntitlementGranted shows the lock.
            if (contentEntitlementState !is EntitlementGranted) {
                LockBadgeView(
                    modifier = Modifier
                        .align(alignment = Alignment.TopEnd)
                        .padding(lockPadding)
                        .size(size = Size.forDevice(mobile = 32, tv = 36).dp),
                )
            }
        }
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 8, tv = 4).dp),
        ) {
            // Null or blank dates such as "  " become null and draw nothing, so spacedBy adds no
            // gap for a missing line.
            val resolvedDate = date?.takeIf { it.isNotBlank() }
            resolvedDate?.let { dateText ->
                CommonTextView(
                    text = dateText,
                    style = dateDescriptionStyle,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            // The title is always drawn and may wrap to two lines before it is cut off with an
            // ellipsis.
            CommonTextView(
                text = eventTitle,
                style = titleStyle,
                color = Theme.colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            // The description follows the same rule as the date: it is dropped when null or blank.
            val desc = description?.takeIf { it.isNotBlank() }
            desc?.let { descriptionText ->
                CommonTextView(
                    text = descriptionText,
                    style = Theme.typography.body2,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/**
 * Maps a [ProductModel] onto [EpgEventStopCard].
 */
@Composable
internal fun EpgEventStopCard(
    product: ProductModel,
    width: Int,
    height: Int,
    onPlay: (String, String?) -> Unit,
    onSelect: (ProductModel) -> Unit,
    modifier: Modifier = Modifier,
    channelImageUrl: String? = null,
    playable: Boolean = true,
) {
    // The poster URL is built from the requested pixel width and height together with the current
    // context.
    val imageUrl = product.epgPosterImageUrl(LocalContext.current, width, height)
    val resolvedEventTitle = product.title
    // Short range label, or the full date/time label when no range is available
    val datePrimary = product.eventDateRangeShortLabel() ?: product.eventDateTimeLabel()
    // The product subheading becomes the card's description line, and only when this overload's
    // playable argument is true.
    val resolvedDate = if (playable) product.subheading else null
    // Both badges are converted to BadgeAnnotationModel. The inner card then shows the live badge
    // in place of the status badge whenever both exist.
    val resolvedEventBadge = product.liveBadge?.toBadgeAnnotation()
    val resolvedProgramInfoBadge = product.statusBadge?.toBadgeAnnotation()
    // The product's content entitlements are wrapped so the inner card can remember an entitlement
    // state for them.
    val pricingModel = EntitlementList(product.contentEntitlements)

    // The inner card is called with playable = true, so every click first goes through the
    // entitlement checker's handleClick.
    EpgEventStopCard(
        modifier = modifier,
        imageUrl = imageUrl,
        eventTitle = resolvedEventTitle,
        date = datePrimary,
        description = resolvedDate,
        eventBadge = resolvedEventBadge,
        pricingModel = pricingModel,
        programInfoBadge = resolvedProgramInfoBadge,
        channelImageUrl = channelImageUrl,
        playable = true,
        onClick = {
            if (product.playable == true) {
                // Only an explicit true plays. The id is passed with a null second argument.
                onPlay(product.id, null)
            } else {
                // A product whose playable is false or null is handed to onSelect.
                onSelect(product)
            }
        },
    )
}

/** Horizontal row: date chip then card. */
@Composable
internal fun EpgEventStopRow(
    dateChipDay: String,
    dateChipMonth: String,
    imageUrl: String?,
    eventTitle: String,
    date: String?,
    description: String?,
    eventBadge: BadgeAnnotationModel?,
    pricingModel: EntitlementList,
    modifier: Modifier = Modifier,
    programInfoBadge: BadgeAnnotationModel? = null,
    playable: Boolean = true,
    onClick: () -> Unit,
) {
    // The chip has a fixed size, and the card's fillMaxWidth takes the width left after the chip
    // and the spacing.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 24, tv = 48).dp),
        verticalAlignment = Alignment.Top,
    ) {
        // Only the start day and month are passed, so the chip in a row always shows a single day
        // and a single month.
        EpgEventStopDateChip(
            dayStart = dateChipDay,
            monthStart = dateChipMonth,
        )
        // No channelImageUrl is passed here, so row cards never show the live preview player.
        EpgEventStopCard(
            modifier = Modifier.fillMaxWidth(),
            imageUrl = imageUrl,
            eventTitle = eventTitle,
            date = date,
            description = description,
            eventBadge = eventBadge,
            pricingModel = pricingModel,
            programInfoBadge = programInfoBadge,
            playable = playable,
            onClick = onClick,
        )
    }
}

/** Bordered chip with the day (or day range) above the month label. */
@Composable
internal fun EpgEventStopDateChip(
    dayStart: String,
    monthStart: String,
    modifier: Modifier = Modifier,
    dayEnd: String? = null,
    monthEnd: String? = null,
) {
    // The chip is a square of 72dp on mobile and 96dp on tv. The padding comes after the border,
    // so it sits inside the border.
    Column(
        modifier = modifier
            .size(size = Size.forDevice(mobile = 72, tv = 96).dp)
            .border(
                width = 1.dp,
                color = Theme.colors.light20,
                shape = RoundedCornerShape(Size.forDevice(mobile = 16, tv = 16).dp),
            )
            .padding(horizontal = Size.forDevice(mobile = 4, tv = 4).dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With no dayEnd the chip shows one day. Otherwise it shows dayStart, a separator and
        // dayEnd in a centred row.
        if (dayEnd == null) {
            ChipDayText(dayStart)
        } else {
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(Size.forDevice(mobile = 2, tv = 2).dp),
            ) {
                ChipDayText(dayStart)
                ChipRangeSeparator()
                ChipDayText(dayEnd)
            }
        }
        // The month becomes a range only when both dayEnd and monthEnd are set. A chip with dayEnd
        // "8" but no monthEnd still shows just monthStart.
        ChipMonthText(epgDateChipMonthLabel(monthStart, dayEnd, monthEnd))
    }
}

/**
 * Day numbers use h5 on one line with no overflow setting, unlike the month text, which is cut off
 * with an ellipsis.
 */
@Composable
private fun ChipDayText(text: String) {
    CommonTextView(
        text = text,
        style = Theme.typography.h5,
        color = Theme.colors.white1,
        maxLines = 1,
        textAlign = TextAlign.Center,
    )
}

@Composable
private fun ChipMonthText(text: String) {
    CommonTextView(
        text = text,
        style = Theme.typography.label,
        color = Theme.colors.textSecondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
        textAlign = TextAlign.Center,
    )
}

/**
 * Uses the same dash character that epgDateChipMonthLabel puts between the two months.
 */
@Composable
private fun ChipRangeSeparator() {
    CommonTextView(
        text = "\u2013",
        style = Theme.typography.label,
        color = Theme.colors.textSecondary,
        maxLines = 1,
    )
}

@Preview
@Composable
private fun EpgEventStopCardPreview() {
    BasePreview {
        // An empty entitlement list is passed, so the lock depends on how the checker treats a
        // card with no entitlements.
        EpgEventStopCard(
            imageUrl = null,
            eventTitle = "Event title",
            date = "1 May",
            description = "Event description",
            eventBadge = null,
            pricingModel = EntitlementList(emptyList()),
            programInfoBadge = previewLiveBadge(),
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun EpgEventStopCardLockedPreview() {
    BasePreview {
        EpgEventStopCard(
            imageUrl = null,
            eventTitle = "Event title",
            date = "1 May",
            description = "Locked event",
            eventBadge = null,
            pricingModel = EntitlementList(emptyList()),
            programInfoBadge = previewLiveBadge(),
            onClick = {},
        )
    }
}

@Preview
@Composable
private fun EpgEventStopDateChipPreview() {
    BasePreview {
        // Both dayEnd and monthEnd are set, so this preview shows the day range with a two-month
        // label.
        EpgEventStopDateChip(
            dayStart = "1",
            monthStart = "May",
            dayEnd = "8",
            monthEnd = "May",
        )
    }
}

@Preview
@Composable
private fun EpgEventStopRowPreview() {
    BasePreview {
        EpgEventStopRow(
            dateChipDay = "1",
            dateChipMonth = "May",
            imageUrl = null,
            eventTitle = "Event title",
            date = "1 May",
            description = null,
            eventBadge = null,
            pricingModel = EntitlementList(emptyList()),
            programInfoBadge = previewLiveBadge(),
            onClick = {},
        )
    }
}

/** Month label of the date chip; becomes a month range when both an end day and an end month are set. */
fun epgDateChipMonthLabel(month: String, endDay: String?, endMonth: String?): String {
    // The range needs both end values. For example ("May", "8", "June") gives May, dash, June,
    // while ("May", "8", null) gives just "May".
    return if (endDay != null && endMonth != null) {
        "$month\u2013$endMonth"
    } else {
        month
    }
}

/**
 * Builds a text badge of kind ON_NOW that is used only by the previews in this file.
 */
internal fun previewLiveBadge(): BadgeAnnotationModel {
    return BadgeAnnotationModel(
        displayType = BadgeDisplayType.TEXT,
        value = "LIVE",
        type = BadgeKind.ON_NOW,
    )
}
