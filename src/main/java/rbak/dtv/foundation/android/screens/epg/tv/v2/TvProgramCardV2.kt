/*
 * Draws one focusable program card for the TV program guide from a nullable program and channel,
 * with a title, an optional subtitle and a metadata row. Focus is tracked in canFocus, which
 * drives the background and text colours and whether the play or lock badge appears; gaining focus
 * also calls onFocus. When isOnNow is set, the card can show artwork with a live progress bar, an
 * on-now badge and a remaining-time label from liveProgramTimeRemainingText, and clicks go through
 * the entitlement checker. Otherwise clicks call onClick directly and the label is the program
 * date-time. MetadataRowView and ThumbnailDarkOverlay are private helpers that only this card
 * uses.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import java.time.ZonedDateTime
import java.time.temporal.ChronoUnit
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardScale
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.CardRoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.programCardDateTime
import rbak.dtv.foundation.android.extensions.horizontalCardLandscapeURL
import rbak.dtv.foundation.android.extensions.horizontalCardLogoLandscapeURL
import rbak.dtv.foundation.android.extensions.showProgramCardDateTime
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LiveProgressBar
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.EntitledState
import unnamed.ProductModel

@Composable
fun TvProgramCardV2(
    modifier: Modifier = Modifier,
    program: ProductModel? = null,
    model: ChannelModel? = null,
    isOnNow: Boolean = false,
    isLive: Boolean = false,
    showTitle: Boolean = true,
    isWide: Boolean = false,
    onFocus: () -> Unit,
    requester: FocusRequester? = null,
    onClick: () -> Unit,
) {
    // Set from hasFocus, so it is also true while a child of the card holds focus; it starts
    // false, so the first frame uses the unfocused, transparent styling.
    var canFocus by remember { mutableStateOf(false) }

    // A supplied requester takes precedence over the locally remembered one
    val localRequester = remember { FocusRequester() }
    val focusRequester = requester ?: localRequester

    val backgroundColor =
        if (canFocus) {
            Theme.colors.light100
        } else {
            Color.Transparent
        }

    val textColor =
        if (canFocus) {
            Theme.colors.dark100
        } else {
            Theme.colors.textSecondary
        }
    // Falls back to the unavailable text whenever there is no title, including when program is
    // null.
    val title = program?.title ?: stringResource(R.string.epg_program_guide_unavailable)
    // A blank subheading counts as no subtitle, which hides the subtitle line and lets the title
    // wrap to two lines.
    val subtitle = program?.subheading?.takeUnless { it.isBlank() }
    val onNowText = stringResource(R.string.epg_on_now)
    val metadataTitle = if (isOnNow) onNowText else null
    // Computed even when isOnNow is false, but only read in the on-now branch below.
    val timeRemaining = liveProgramTimeRemainingText(program?.endTime)
    val metadataTime = if (isOnNow) {
        timeRemaining
    } else {
        // Off-now cards show the date-time only when showProgramCardDateTime allows it; otherwise
        // the label is null and MetadataRowView leaves it out.
        program?.takeIf { it.showProgramCardDateTime() }?.programCardDateTime
    }

    // The artwork is a square whose side is 153 device-scaled units; the integer pixel size is
    // passed as both width and height when the image URL is built.
    val dim = Size.forDevice(153)
    val imageWidth = dim.value
    val imageWidthInt = imageWidth.dpToInt()
    // Artwork exists only for on-now cards. The URL is tried in order: program logo landscape,
    // program landscape, then the channel background. If all of them are null, the artwork box is
    // skipped and the text column takes the freed width.
    val imageURL =
        if (!isOnNow) {
            null
        } else {
            val ctx = LocalContext.current
            program?.horizontalCardLogoLandscapeURL(ctx, imageWidthInt, imageWidthInt)
                ?: program?.horizontalCardLandscapeURL(ctx, imageWidthInt, imageWidthInt)
                ?: model?.backgroundImageUrl
        }
    val entitlementChecker = LocalEntitlementChecker.current
    val contentEntitlements = model?.model?.contentEntitlements.orEmpty()
    // Channels without a model, or without entitlements, are checked against an empty list; the
    // result is remembered state that feeds both the click routing and the badge choice.
    val isUserEntitled by entitlementChecker.rememberContentEntitlementState(contentEntitlements)
    // Base widths of 1212 or 600 are scaled by Size.forDevice, like the fixed height of 185 below.
    val tvProgramWidthForDevice = if (isWide) 1212 else 600
    val tvProgramWidth = Size.forDevice(tvProgramWidthForDevice).value
    CommonCardView(
        modifier =
            Modifier
                .width(tvProgramWidth)
                .height(Size.forDevice(185).value)
                .focusRequester(focusRequester)
                .onFocusChanged {
                    canFocus = it.hasFocus
                    if (it.hasFocus) {
                        // onFocus runs only on gaining focus, not when focus is lost.
                        onFocus()
                    }
                }
                .then(modifier),
        onClick = {
            if (isOnNow) {
                // For on-now cards, onClick is handed to the checker as the default action
                // together with the entitlement state, instead of being called here.
                entitlementChecker.handleClick(
                    isUserEntitled,
                    onDefaultClick = { onClick() },
                )
            } else {
                onClick()
            }
        },
        containerColor = Color(backgroundColor.value),
        cardShape = RoundedCornerShape(CardRoundedCornerShapeSizeInDp()),
        cardScale = CommonCardScale(none = true),
    ) {
        // Padding is applied twice, so the inset is 16 on the top, bottom and start and 32 at the
        // end, where the badge sits.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(16).value),
            modifier =
                Modifier
                    .fillMaxSize()
                    .padding(Size.forDevice(16).value)
                    .padding(end = Size.forDevice(16).value),
        ) {
            val showArtwork = imageURL != null
            if (showArtwork) {
                Box(
                    modifier =
                        Modifier
                            .size(imageWidth)
                            .clip(CardRoundCornerShape()),
                    contentAlignment = Alignment.BottomCenter,
                ) {
                    CommonImageView(
                        modifier = Modifier.fillMaxSize(),
                        model = imageURL,
                        scale = ContentScale.Crop,
                    )
                    // The gradient darkens the lower part of the artwork, where the progress bar
                    // is placed by the BottomCenter alignment.
                    ThumbnailDarkOverlay(Modifier.fillMaxSize())
                    if (isOnNow) {
                        // The progress bar appears only when the channel supplies liveProgress; a
                        // null value shows artwork with no bar.
                        model?.liveProgress?.let {
                            LiveProgressBar(
                                progress = it.toFloat(),
                                modifier = Modifier.padding(Size.forDevice(16).value),
                            )
                        }
                    }
                }
            }
            // weight(1f) gives the text whatever width is left after the artwork and badge, so
            // long titles ellipsize instead of pushing the badge off the card.
            Column(
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier.weight(1f),
            ) {
                // showTitle hides only the metadata row and its trailing spacer; the title text
                // below is always drawn.
                MetadataRowView(
                    showMetadata = showTitle,
                    highlighted = canFocus,
                    badgeText = metadataTitle,
                    label = metadataTime,
                )
                CommonTextView(
                    text = title,
                    style = Theme.typography.body1,
                    color = textColor,
                    maxLines = if (subtitle == null) 2 else 1,
                    overflow = TextOverflow.Ellipsis,
                )
                subtitle?.let {
                    Spacer(Modifier.height(Size.forDevice(4).value))
                    CommonTextView(
                        text = it,
                        style = Theme.typography.label,
                        color = textColor,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                }
            }
            // The badge shows only on a live card that holds focus, so unfocused cards in the row
            // stay free of badges.
            if (isLive && canFocus) {
                val badgeSize = Size.forDevice(74).value
                // Any state of type EntitledState shows the play icon on a brand-coloured circle;
                // every other state shows the lock badge at the same size.
                when (isUserEntitled) {
                    is EntitledState ->
                        Image(
                            painter = painterResource(R.drawable.ic_play_arrow),
                            contentDescription = "",
                            modifier =
                                Modifier
                                    .size(badgeSize)
                                    .background(
                                        Theme.colors.brand2,
                                        CircleShape,
                                    ),
                            contentScale = ContentScale.Inside,
                        )

                    else ->
                        LockBadgeView(
                            modifier = Modifier.size(badgeSize),
                            backgroundColor = Theme.colors.brand2,
                        )
                }
            }
        }
    }
}

/**
 * Formats whole minutes until endTime. For example, 45 minutes gives the minute string with 45,
 * 120 gives the hour string with 2, and 135 gives the hour-minute string with 2 and 15. A null
 * endTime, or fewer than one minute left (including an end time already past), gives null.
 */
@Composable
private fun liveProgramTimeRemainingText(endTime: ZonedDateTime?): String? {
    val minutesRemaining = endTime?.minutesRemainingUntil() ?: return null
    return when {
        minutesRemaining < 1 -> null
        minutesRemaining < 60 -> {
            stringResource(R.string.time_remaining_minute_abbreviated, minutesRemaining)
        }
        minutesRemaining % 60 == 0 -> {
            stringResource(R.string.time_remaining_hour_abbreviated, minutesRemaining / 60)
        }
        else -> {
            stringResource(R.string.time_remaining_hour_minute_abbreviated, minutesRemaining / 60, minutesRemaining % 60)
        }
    }
}

/**
 * ChronoUnit.MINUTES.between truncates toward zero and is negative once the end has passed. The
 * current time is read only on recomposition, so the text does not tick on its own.
 */
private fun ZonedDateTime.minutesRemainingUntil(): Int = ChronoUnit.MINUTES.between(ZonedDateTime.now(), this).toInt()

/**
 * Draws the optional on-now badge and time label side by side, 12 units apart, then a 12-unit
 * spacer before the title.
 */
@Composable
private fun MetadataRowView(
    showMetadata: Boolean,
    highlighted: Boolean,
    badgeText: String?,
    label: String?,
) {
    // Returning early also skips the spacer, so the title sits directly at the top of the column.
    if (!showMetadata) return
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(12).value),
    ) {
        // The badge text is a plain string, but the badge kind is always ON_NOW.
        badgeText?.let { text ->
            BadgeAnnotationView(
                model =
                    BadgeAnnotationModel(
                        displayType = BadgeDisplayType.TEXT,
                        value = text,
                        type = BadgeKind.ON_NOW,
                    ),
            )
        }
        label?.let { text ->
            CommonTextView(
                text = text,
                style = Theme.typography.label,
                color =
                    if (highlighted) {
                        // Dark text is used when highlighted, for contrast with the light focused
                        // background; otherwise the lighter tone suits the transparent card.
                        Theme.colors.dark100
                    } else {
                        Theme.colors.light60
                    },
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
    // The spacer is added even when both the badge and the label are null, which leaves a 12-unit
    // gap above the title.
    Spacer(Modifier.height(Size.forDevice(12).value))
}

/**
 * The vertical gradient stays transparent for roughly the top 60 percent of the box, then fades to
 * dark80 at the bottom edge.
 */
@Composable
private fun ThumbnailDarkOverlay(modifier: Modifier = Modifier) {
    Box(
        modifier =
            modifier.background(
                brush =
                    Brush.verticalGradient(
                        colorStops =
                            arrayOf(
                                0f to Color.Transparent,
                                .599f to Color.Transparent,
                                1f to Theme.colors.dark80,
                            ),
                    ),
            ),
    )
}
