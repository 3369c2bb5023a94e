/*
 * Draws one fixed-size, focusable TV guide card for a program: a metadata row with an on-now badge
 * and time, a title, an optional subtitle and, while focused and playable, a play icon or a lock
 * badge. The lock-or-play choice comes from the channel's content entitlements, turned into a flow
 * by the entitlement checker and collected into state. The focus flag, set from focus events,
 * picks the background, text colours and the overlay. A placement flag and the caller's
 * shouldRequestFocus together start the initial focus request. Clicks on on-now cards go through
 * the entitlement checker, and other clicks go straight to onClick.
 */
package rbak.dtv.foundation.android.cards.tv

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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.FocusState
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
import rbak.dtv.foundation.android.extensions.programCardDateTime
import rbak.dtv.foundation.android.extensions.showProgramCardDateTime
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.getContentEntitlementState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import rbak.dtv.foundation.android.models.enums.BadgeDisplayType
import rbak.dtv.foundation.android.models.enums.BadgeType
import unnamed.EntitlementModel
import unnamed.EntitlementState
import unnamed.Entitled
import unnamed.ProductModel as ProgramModel

/**
 * Pixel sizes, each turned into the layout's actual size by Size.forDevice at the point of use.
 */
const val CARD_WIDTH_PX = 560
const val CONTENT_HEIGHT_PX = 172
const val HORIZONTAL_PADDING_PX = 40
const val METADATA_ROW_SPACING_PX = 12
const val MIN_SPACE_BEFORE_BUTTON_PX = 24
const val PLAY_BUTTON_SIZE_PX = 74
const val SPACE_BETWEEN_ELEMENTS_PX = 4
const val SUBTITLE_MAX_LINES = 1
const val TIME_MAX_LINES = 1
/**
 * The title and subtitle share the text block: with a subtitle the title gets one line, without
 * one it may wrap to two.
 */
const val TITLE_MAX_LINES_WITHOUT_SUBTITLE = 2
const val TITLE_MAX_LINES_WITH_SUBTITLE = 1

// On-now programs go through the entitlement check before the click is handled.
private fun handleEntitlementClick(
    showOnNow: Boolean,
    entitlementChecker: EntitlementCheckerInterface,
    onClick: () -> Unit,
    entitlementState: State<EntitlementState?>
) {
    // entitlementState.value is read at click time, so the checker gets the latest collected
    // state, which is still Entitled(null) if the flow has not emitted yet.
    if (showOnNow) {
        entitlementChecker.handleClick(
            productEntitlementState = entitlementState.value,
            onDefaultClick = { onClick.invoke() }
        )
    } else {
        // Cards that are not on now skip the entitlement check completely.
        onClick.invoke()
    }
}

/**
 * A null program shows the guide-unavailable string as its title and has no subtitle or time. A
 * null channel passes null entitlement items to the checker.
 */
@Composable
fun TvProgramCard(
    modifier: Modifier = Modifier,
    program: ProgramModel? = null,
    channel: ChannelModel? = null,
    showOnNow: Boolean = false,
    isHighlighted: Boolean = false,
    isPlayable: Boolean = false,
    showMetadata: Boolean = true,
    onFocus: () -> Unit,
    shouldRequestFocus: () -> Boolean,
    onClick: () -> Unit
) {
    // Set only by handleFocusChange, and read for the background, the title and subtitle colour,
    // the time colour and whether the overlay is drawn.
    val isFocused = remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }

    val backgroundColor = if (isFocused.value) {
        Theme.colors.focusedBackground
    } else {
        Color.Transparent
    }

    // Turns true on the first placement and serves as a key of the focus-request effect, so focus
    // is never requested before the card is laid out.
    val placed = remember { mutableStateOf(false) }

    // Focus outranks highlight, so a focused, highlighted card uses focusedForeground rather than
    // dark60.
    val textColor = if (isFocused.value) {
        Theme.colors.focusedForeground
    } else if (isHighlighted) {
        Theme.colors.dark60
    } else {
        Theme.colors.light60
    }

    val title = program?.title ?: stringResource(R.string.epg_program_guide_unavailable)
    // A blank subheading counts as absent, so the subtitle line and its spacer are dropped and the
    // title may use two lines.
    val subtitle = program?.subheading?.takeIf { it.isNotBlank() }
    val onNowText = stringResource(R.string.epg_on_now)
    val badgeText = if (showOnNow) onNowText else null
    val timeText = program?.programCardDateTime
    // The safe call gives null for a null program, and null is not true, so the time is hidden.
    // Otherwise the time is shown only when showProgramCardDateTime() returns true.
    val metadataTime = if (program?.showProgramCardDateTime() == true) {
        timeText
    } else {
        null
    }
    val titleMaxLines = if (subtitle == null) {
        TITLE_MAX_LINES_WITHOUT_SUBTITLE
    } else {
        TITLE_MAX_LINES_WITH_SUBTITLE
    }
    val entitlementChecker = LocalEntitlementChecker.current
    val items = channel?.model?.contentEntitlements
    // Keyed on the checker and the items so the same flow is kept across recompositions. A fresh
    // flow on each pass would restart collection and briefly reset the state to its initial value.
    val entitlementStateFlow = remember(entitlementChecker, items) {
        entitlementChecker.getContentEntitlementState(
            EntitlementModel(items)
        )
    }
    // Until the first emission the card counts as entitled, so a focused playable card shows the
    // play icon, not the lock.
    val entitlementState = entitlementStateFlow.collectAsState(
        initial = Entitled(null)
    )

    // The card's own size and focus handling come first, and the caller's modifier is appended
    // after them with then.
    val cardModifier = Modifier
        .width(Size.forDevice(CARD_WIDTH_PX).value)
        .height(Size.forDevice(CONTENT_HEIGHT_PX).value)
        .focusRequester(focusRequester)
        .onFocusChanged { state ->
            handleFocusChange(
                onFocus = onFocus,
                focus = isFocused,
                focusState = state
            )
        }
        .onPlaced { markPlaced(placed) }
        .then(modifier)

    val cornerRadius = RoundedCornerShape(RoundedCornerShapeSizeInDp())

    CommonCardView(
        modifier = cardModifier,
        onClick = {
            handleEntitlementClick(
                showOnNow = showOnNow,
                entitlementChecker = entitlementChecker,
                onClick = onClick,
                entitlementState = entitlementState
            )
        },
        containerColor = backgroundColor,
        cardShape = cornerRadius,
        content = {
            Row(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        horizontal = Size.forDevice(HORIZONTAL_PADDING_PX).value
                    ),
                horizontalArrangement = Arrangement.spacedBy(
                    Size.forDevice(MIN_SPACE_BEFORE_BUTTON_PX).value
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weight lets the text take the width the overlay and its spacing leave, so
                // long titles end in an ellipsis instead of pushing the button off the card.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.Start
                ) {
                    MetadataRowView(
                        visible = showMetadata,
                        focused = isFocused.value,
                        badgeText = badgeText,
                        timeText = metadataTime
                    )
                    CommonTextView(
                        text = title,
                        style = Theme.typography.body1,
                        color = textColor,
                        maxLines = titleMaxLines,
                        overflow = TextOverflow.Ellipsis
                    )
                    // The spacer comes only with the subtitle, so a card without one has no stray
                    // gap under the title.
                    if (subtitle != null) {
                        Spacer(
                            modifier = Modifier.height(
                                Size.forDevice(SPACE_BETWEEN_ELEMENTS_PX).value
                            )
                        )
                        CommonTextView(
                            text = subtitle,
                            style = Theme.typography.label,
                            color = textColor,
                            maxLines = SUBTITLE_MAX_LINES,
                            overflow =  TextOverflow.Ellipsis
                        )
                    }
                }
                // Unfocused or non-playable cards draw no overlay. Any state other than Entitled,
                // including one still being worked out by the checker, shows the lock.
                if (isPlayable && isFocused.value) {
                    val overlaySize = Size.forDevice(PLAY_BUTTON_SIZE_PX).value
                    if (entitlementState.value !is Entitled) {
                        LockBadgeView(modifier = Modifier.size(overlaySize))
                    } else {
                        Image(
                            painter = painterResource(id = R.drawable.ic_play_arrow),
                            contentDescription = "",
                            modifier = Modifier
                                .size(overlaySize)
                                .background(
                                    color = Theme.colors.brand2,
                                    shape = CircleShape
                                ),
                            contentScale = ContentScale.Inside
                        )
                    }
                }
            }
        }
    )

    // Request focus once the card is placed, if the caller asks for it.
    LaunchedEffect(
        key1 = placed.value,
        key2 = shouldRequestFocus.invoke()
    ) {
        // shouldRequestFocus is called during composition for the key and again here. The effect
        // restarts when either key changes, and the condition is checked again with the current
        // values before focus is requested.
        if (placed.value && shouldRequestFocus.invoke()) {
            focusRequester.requestFocus()
        }
    }
}

/**
 * Focus events update the flag on every change, but onFocus runs only for events that report
 * focus, never for focus loss.
 */
private fun handleFocusChange(onFocus: () -> Unit, focus: MutableState<Boolean>, focusState: FocusState) {
    focus.value = focusState.hasFocus
    if (focusState.hasFocus) {
        onFocus.invoke()
    }
}

/**
 * Later placements set the same value again, which leaves the state unchanged and does not restart
 * the focus effect.
 */
private fun markPlaced(placed: MutableState<Boolean>) {
    placed.value = true
}

@Composable
private fun MetadataRowView(
    visible: Boolean,
    focused: Boolean,
    badgeText: String?,
    timeText: String?
) {
    // When hidden, the trailing spacer is skipped as well, so the title is the first item in the
    // centred column.
    if (!visible) return

    Row(
        horizontalArrangement = Arrangement.spacedBy(
            Size.forDevice(METADATA_ROW_SPACING_PX).value
        ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // badgeText is non-null only for on-now cards, so only they show the badge.
        if (badgeText != null) {
            BadgeAnnotationView(
                model = BadgeAnnotationModel(
                    displayType = BadgeDisplayType.TEXT,
                    value = badgeText,
                    type = BadgeType.ON_NOW
                )
            )
        }

        if (timeText != null) {
            // Unlike the title, the time does not follow the highlight: it is dark60 when focused
            // and light60 otherwise.
            val timeColor = if (focused) {
                Theme.colors.dark60
            } else {
                Theme.colors.light60
            }

            CommonTextView(
                text = timeText,
                style = Theme.typography.label,
                color = timeColor,
                maxLines = TIME_MAX_LINES,
                overflow = TextOverflow.Ellipsis
            )
        }
    }
    // The gap is added whenever the row is visible, even if both badge and time are null and the
    // row is empty.
    Spacer(
        modifier = Modifier.height(
            Size.forDevice(SPACE_BETWEEN_ELEMENTS_PX).value
        )
    )
}
