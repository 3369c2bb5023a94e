/*
 * Renders one fixed-size, focusable program guide card. The card shows an optional on-now badge
 * and date/time row, a title, an optional subtitle and, while focused, either a play icon or a
 * lock badge chosen by entitlement. A remembered hasFocus flag, updated by onFocusChanged, drives
 * the background color, the text colors and whether the play or lock element appears. Clicks on
 * on-now programs go through the entitlement checker first; other clicks call onClick directly.
 * Focus is requested only after the card has been placed, and only when shouldRequestFocus returns
 * true.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v1

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.RoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.getProgramCardDateTime
import rbak.dtv.foundation.android.extensions.showProgramCardDateTime
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import unnamed.BadgeColor
import unnamed.BadgeModel
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.EntitledState
import unnamed.ProductModel

// Layout constants
const val CARD_WIDTH_PX = 560
/**
 * Each layout value below is passed through Size.forDevice and used as dp, so the numbers here are
 * inputs to that scaling rather than final sizes.
 */
const val CONTENT_HEIGHT_PX = 172

const val HORIZONTAL_PADDING_PX = 40
const val METADATA_ROW_SPACING_PX = 12
/**
 * Used as the Row's spacedBy gap, which only appears between children, so it takes no width when
 * the play or lock element is hidden.
 */
const val MIN_SPACE_BEFORE_BUTTON_PX = 24
const val PLAY_BUTTON_SIZE_PX = 74
const val SPACE_BETWEEN_ELEMENTS_PX = 4
const val SUBTITLE_MAX_LINES = 1
const val TIME_MAX_LINES = 1
/**
 * The title gets two lines when there is no subtitle and one line when there is one, which keeps
 * the text block within the fixed card height.
 */
const val TITLE_MAX_LINES_WITHOUT_SUBTITLE = 2
const val TITLE_MAX_LINES_WITH_SUBTITLE = 1

/**
 * Every model parameter may be null: a null programModel shows the unavailable string and no
 * date/time, and a null channelModel passes null entitlements to the checker.
 */
@Composable
fun TvProgramCard(
    modifier: Modifier = Modifier,
    programModel: ProductModel? = null,
    channelModel: ChannelModel? = null,
    isOnNow: Boolean = false,
    useDarkTheme: Boolean = false,
    showPlayButton: Boolean = false,
    showMetadata: Boolean = true,
    onFocus: () -> Unit,
    shouldRequestFocus: () -> Boolean,
    onClick: () -> Unit,
) {
    // Mirrors focusState.hasFocus, which is also true when a child of the card holds focus.
    var hasFocus by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    // Background color based on focus state
    val backgroundColor = if (hasFocus) {
        Theme.colors.brand1
    } else {
        Color.Transparent
    }

    // Set to true on the first placement and never reset, so it works as a one-way trigger for the
    // focus-request effect at the end of this function.
    var isPlaced by remember { mutableStateOf(false) }

    // Content colors based on focus and theme
    val contentColor = when {
        hasFocus -> Theme.colors.brand2
        // Focus overrides the theme: a focused card uses brand2, and otherwise useDarkTheme picks
        // dark60 over light60.
        useDarkTheme -> Theme.colors.dark60
        else -> Theme.colors.light60
    }

    // Extract data from model
    val title = programModel?.title
        ?: stringResource(R.string.epg_program_guide_unavailable)

    // Blank subtitles count as absent, so "  " gives null, a two-line title and no subtitle
    // spacer.
    val subtitle = programModel?.subtitle?.takeIf { it.isNotBlank() }
    // Null when the program is not on now, which makes MetadataRowView skip the badge.
    val onNowText = stringResource(R.string.epg_on_now).takeIf { isOnNow }
    var dateTime = programModel?.getProgramCardDateTime()
    // The date/time text is dropped when there is no program or when showProgramCardDateTime says
    // not to show it.
    if (programModel == null || !programModel.showProgramCardDateTime()) {
        dateTime = null
    }
    val titleMaxLines = if (subtitle == null) {
        TITLE_MAX_LINES_WITHOUT_SUBTITLE
    } else {
        TITLE_MAX_LINES_WITH_SUBTITLE
    }

    // Entitlement handling
    val checker = LocalEntitlementChecker.current
    // The returned state is read at click time and when choosing between the lock badge and the
    // play icon.
    val entitlementState = checker.rememberContentEntitlementState(channelModel?.model?.entitlements)

    // Card dimensions and styling; the caller's modifier is applied last
    val cardModifier = Modifier
        .width(Size.forDevice(CARD_WIDTH_PX).dp.size)
        .height(Size.forDevice(CONTENT_HEIGHT_PX).dp.size)
        .focusRequester(focusRequester)
        .onFocusChanged { focusState ->
            hasFocus = focusState.hasFocus
            // onFocus fires only when focus is gained, never when it is lost.
            if (focusState.hasFocus) {
                onFocus()
            }
        }
        .onPlaced {
            isPlaced = true
        }
        .then(modifier)

    val shape = RoundedCornerShape(RoundedCornerShapeSizeInDp())

    // Programs that are on now go through the entitlement check before the click
    val clickHandler: () -> Unit = {
        if (isOnNow) {
            // For on-now programs the checker receives the current entitlement value, and onClick
            // runs only if the checker invokes onDefaultClick.
            checker.handleClick(
                entitlementState.value,
                onDefaultClick = { onClick() }
            )
        } else {
            // Programs that are not on now skip the entitlement check entirely.
            onClick()
        }
    }

    CommonCardView(
        modifier = cardModifier,
        onClick = clickHandler,
        containerColor = backgroundColor,
        cardShape = shape
    ) {
        // Because the info Column has weight 1f, it takes all the width left after the padding and
        // the optional button.
        Row(
            modifier = Modifier
                .fillMaxSize()
                .padding(horizontal = Size.forDevice(HORIZONTAL_PADDING_PX).dp.size),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(MIN_SPACE_BEFORE_BUTTON_PX).dp.size)
        ) {
            // Program info section
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.Start
            ) {
                // When showMetadata is false this emits nothing, not even its trailing spacer, so
                // the title sits at the top of the centered column.
                MetadataRowView(
                    showMetadata = showMetadata,
                    hasFocus = hasFocus,
                    badge = onNowText,
                    dateTime = dateTime
                )

                // Title view
                CommonTextView(
                    text = title,
                    style = Theme.typography.body1,
                    color = contentColor,
                    maxLines = titleMaxLines,
                    overflow = TextOverflow.Ellipsis
                )

                // Subtitle view
                if (subtitle != null) {
                    // This gap is added only when a subtitle exists, so a card without a subtitle
                    // has no extra space under the title.
                    Spacer(
                        Modifier.height(Size.forDevice(SPACE_BETWEEN_ELEMENTS_PX).dp.size)
                    )

                    CommonTextView(
                        text = subtitle,
                        style = Theme.typography.label,
                        color = contentColor,
                        maxLines = SUBTITLE_MAX_LINES,
                        overflow = TextOverflow.Ellipsis
                    )
                }
            }

            // Play button when entitled, lock badge otherwise
            if (showPlayButton && hasFocus) {
                val buttonSize = Size.forDevice(PLAY_BUTTON_SIZE_PX).dp.size
                // Any entitlement state other than EntitledState shows the lock badge, and either
                // element appears only while showPlayButton is set and the card has focus.
                if (entitlementState.value !is EntitledState) {
                    LockBadgeView(Modifier.size(buttonSize))
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_play_arrow),
                        contentDescription = "",
                        modifier = Modifier
                            .size(buttonSize)
                            .background(Theme.colors.brand2, CircleShape),
                        contentScale = ContentScale.Inside
                    )
                }
            }
        }
    }

    // Request focus once the card is placed, if the caller asks for it
    LaunchedEffect(isPlaced, shouldRequestFocus()) {
        // shouldRequestFocus is read once as a key during composition and again here. The first
        // composition has isPlaced false and does nothing; onPlaced then sets it to true, the key
        // change restarts the effect, and focus is requested if the lambda still returns true.
        if (isPlaced && shouldRequestFocus()) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * On now badge and time component
 */
@Composable
private fun MetadataRowView(
    showMetadata: Boolean,
    hasFocus: Boolean,
    badge: String?,
    dateTime: String?,
) {
    // An early return skips both the Row and the trailing spacer.
    if (!showMetadata) {
        return
    }
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(METADATA_ROW_SPACING_PX).dp.size)
    ) {
        // Badge view component
        badge?.let {
            // The on-now string becomes a TEXT badge with the ON_NOW color.
            BadgeAnnotationView(
                model = BadgeModel(
                    BadgeType.TEXT,
                    it,
                    BadgeColor.ON_NOW
                )
            )
        }
        // Date/time view component
        dateTime?.let {
            CommonTextView(
                text = it,
                style = Theme.typography.label,
                color = if (hasFocus) Theme.colors.dark60 else Theme.colors.light60,
                maxLines = TIME_MAX_LINES,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    // This spacer is emitted whenever metadata is shown, even if both badge and dateTime are null,
    // which leaves an empty row plus this gap above the title.
    Spacer(Modifier.height(Size.forDevice(SPACE_BETWEEN_ELEMENTS_PX).dp.size))
}
