/*
 * Builds a focusable product card: a fixed-size image with a badge overlay, an optional play icon
 * and watch-progress bar, a title and metadata row, and a user-actions menu anchored to the card.
 * The passed product goes through createAndManagePollingLifecycle, and the returned model feeds
 * most displayed fields, the image URL and the click callback. The entitlement state comes from
 * the passed product's contentEntitlements and decides click handling, the play icon and the
 * locked badge flag. Focus state set by the focus listener drives the title colour and the play
 * icon, and the measured card height feeds the dropdown offset.
 */
package rbak.dtv.foundation.android.cards.shared

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardContentPaddingInDp
import rbak.dtv.foundation.android.extensions.CardRoundCornerShape
import rbak.dtv.foundation.android.extensions.UserActionsDropdownOffset
import rbak.dtv.foundation.android.extensions.cardPadding
import rbak.dtv.foundation.android.extensions.createAndManagePollingLifecycle
import rbak.dtv.foundation.android.extensions.descriptionLineLimit
import rbak.dtv.foundation.android.extensions.localEndTime
import rbak.dtv.foundation.android.extensions.localStartTime
import rbak.dtv.foundation.android.extensions.horizontalCardImageUrl
import rbak.dtv.foundation.android.extensions.isEventCanceled
import rbak.dtv.foundation.android.extensions.isEventStopOrLiveProgram
import rbak.dtv.foundation.android.extensions.isPlayable
import rbak.dtv.foundation.android.extensions.isUserActionsMenuAvailable
import rbak.dtv.foundation.android.extensions.showDate
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.enums.PresentationType
import rbak.dtv.foundation.android.models.enums.UserActionsSource
import rbak.dtv.foundation.android.utils.toPercentageFloat
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.BadgeOverlay
import rbak.dtv.foundation.android.views.shared.DateRangeView
import rbak.dtv.foundation.android.views.shared.UserActionsEllipsisButton
import rbak.dtv.foundation.android.views.shared.UserActionsMenu
import rbak.dtv.foundation.android.views.shared.rememberUserActionsMenuState
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.dpToInt
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.EntitlementGranted
import unnamed.ProductModel

@Composable
fun UniversalCard(
    modifier: Modifier = Modifier,
    index: Int,
    showNextEpisodeCenter: Boolean,
    viewModel: ProductModel,
    presentationType: PresentationType,
    onPress: () -> Unit = {},
    shouldRequestFocus: Boolean = false,
    onCardAction: (ProductModel) -> Unit,
    avoidIssueForTab: Boolean = false,
    onChannelTraverse: () -> Unit = {},
    onFavorite: () -> Unit = {},
    canShowMenu: Boolean = false,
    canShowCastAndCrew: Boolean = false,
) {
    // Mirrors hasFocus from the card's focus listener, so it is true while the card or any child
    // holds focus; it also stops the focus request below from firing when the card is already
    // focused.
    var isFocused by remember { mutableStateOf(false) }
    val focusRequester = remember { FocusRequester() }
    // Stays 0 until onPlaced reports a size, so the first composition passes a zero height to
    // UserActionsDropdownOffset; the later write triggers recomposition with the measured height.
    var cardHeightPx by remember { mutableIntStateOf(0) }

    val menuMinWidth = Size.forDevice(tv = 440, mobile = 250).value
    val verticalCardMaxWidth = Size.forDevice(560, 286, 277).value
    val verticalCardMaxHeight = Size.forDevice(315, 161, 156).value
    val channelNumberPadding = Size.forDevice(15, 8, 8).value
    // Pixel versions of the card size, used to request an image of matching size and to position
    // the dropdown horizontally.
    val verticalCardMaxWidthInPx = verticalCardMaxWidth.dpToInt()
    val verticalCardMaxHeightInPx = verticalCardMaxHeight.dpToInt()
    // Most reads below use this returned model, but the subheading, the progress bar bookmark, the
    // entitlement input and the menu still read the passed viewModel directly.
    val polledViewModel = createAndManagePollingLifecycle(viewModel, showNextEpisodeCenter)
    val titleColor = if (isFocused) {
        Theme.instance.colors.textPrimary
    } else {
        Theme.instance.colors.textSecondary
    }
    val secondaryTextColor = Theme.instance.colors.textSecondary
    val entitlementChecker = LocalEntitlementChecker.current
    // Delegated state, so a change in entitlement recomposes the card and updates the click path,
    // the play icon and the locked overlay together.
    val entitlement by entitlementChecker.rememberContentEntitlementState(viewModel.contentEntitlements)
    val imageURL = polledViewModel.horizontalCardImageUrl(
        LocalContext.current,
        verticalCardMaxWidthInPx,
        verticalCardMaxHeightInPx
    )
    // Shared by the long-press handler, the ellipsis button and UserActionsMenu, so all three open
    // and track the same menu; availability depends on canShowMenu and avoidIssueForTab.
    val sharedMenuState = rememberUserActionsMenuState(
        menuAvailable = polledViewModel.isUserActionsMenuAvailable(
            canShowMenu,
            avoidIssueForTab
        )
    )

    // Keyed on the flag, so it runs again only when shouldRequestFocus changes; if the flag stays
    // true and focus later leaves, no new request is made.
    LaunchedEffect(key1 = shouldRequestFocus) {
        if (shouldRequestFocus && !isFocused) {
            focusRequester.requestFocus()
        }
    }

    Box(
        modifier = Modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // The focus requester, focus listener and size callback come before then(modifier), so the
        // caller's modifier is applied after the card's own width and padding.
        CommonCardView(
            modifier = Modifier
                .wrapContentHeight()
                .width(verticalCardMaxWidth)
                .cardPadding()
                .focusRequester(focusRequester)
                .onFocusChanged {
                    // onPress runs whenever a focus change reports hasFocus true, which makes it a
                    // focus callback, not a click callback.
                    isFocused = it.hasFocus
                    if (it.hasFocus) onPress()
                }
                // The card height positions the actions menu dropdown
                .onPlaced {
                    cardHeightPx = it.size.height
                }
                .then(modifier),
            {
                // Clicks first go through the entitlement checker; the card action with the polled
                // model is only the default passed to handleClick, so what a click does for
                // entitlements other than the default path depends on the checker.
                entitlementChecker.handleClick(
                    entitlement,
                    onDefaultClick = { onCardAction(polledViewModel) }
                )
            },
            Color.Transparent,
            onLongClick = sharedMenuState.onLongPress
        ) {
            Box(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(CardContentPaddingInDp()),
                contentAlignment = Alignment.Center
            ) {
                // FillBounds stretches the image to the fixed width and height, so a source with
                // another aspect ratio is distorted rather than cropped.
                CommonImageView(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(verticalCardMaxHeight)
                        .width(verticalCardMaxWidth)
                        .padding(CardContentPaddingInDp())
                        .clip(CardRoundCornerShape()),
                    scale = ContentScale.FillBounds,
                    model = imageURL
                )
                // The play icon needs focus, a playable model and an EntitlementGranted state; any
                // other entitlement value draws nothing, even when focused and playable.
                if (isFocused && polledViewModel.isPlayable) {
                    when (entitlement) {
                        is EntitlementGranted -> {
                            Image(
                                painter = painterResource(id = R.drawable.ic_play_button),
                                contentDescription = "",
                                modifier = Modifier.size(Size.forDevice(80, 24, 24).value)
                            )
                        }

                        else -> {
                        }
                    }
                }
                // When the progress bar is shown (canShowCastAndCrew true) the overlay's bottom
                // padding uses the smaller fixed size to leave room for the bar; otherwise it uses
                // channelNumberPadding.
                val gradientHeight =
                    if (canShowCastAndCrew) Size.forDevice(
                        10,
                        6,
                        6
                    ).value else channelNumberPadding
                // locked is true for every entitlement state other than EntitlementGranted, so the
                // overlay shows a locked card when the state is still unresolved as well as when
                // it is refused.
                BadgeOverlay(
                    padding = channelNumberPadding,
                    badges = polledViewModel.badges,
                    primaryLabel = polledViewModel.shortDescription,
                    locked = entitlement !is EntitlementGranted,
                    bottomPadding = gradientHeight
                ) {
                    // canShowCastAndCrew doubles as the flag that shows the progress bar, and the
                    // bookmark comes from the passed viewModel, not the polled one.
                    renderProgressBar(
                        canShowCastAndCrew,
                        viewModel
                    )
                }
            }
            val titleText = polledViewModel.title
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Column(
                    modifier = Modifier
                        .wrapContentHeight()
                        .weight(1f)
                        .padding(horizontal = channelNumberPadding),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(Modifier.height(Size.forDevice(24, 12, 6).value))
                    // An empty title skips both the text and its spacer, so the metadata row moves
                    // up against the top spacer.
                    if (titleText.isNotEmpty()) {
                        CommonTextView(
                            text = titleText,
                            style = Theme.instance.typography.title,
                            color = titleColor,
                            maxLines = 1
                        )
                        Spacer(modifier = Modifier.height(Size.forDevice(8, 8, 8).value))
                    }

                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The maturity badge and its trailing spacer appear only when maturityData
                        // is non-null, so the subheading starts flush left without it.
                        polledViewModel.maturityData?.let {
                            BadgeAnnotationView(
                                model = it.toBadgeAnnotation(),
                                size = Size.forDevice(30, 20, 20).value
                            )
                            Spacer(modifier = Modifier.width(Size.forDevice(8, 8, 8).value))
                        }
                        viewModel.subheading?.let {
                            CommonTextView(
                                text = it,
                                style = Theme.instance.typography.body2,
                                color = secondaryTextColor,
                                maxLines = 1
                            )
                        }
                        // The dot separator and date range need both flags; a null showTime is
                        // treated as false, so the year is hidden unless showTime is explicitly
                        // true.
                        if (polledViewModel.isEventStopOrLiveProgram && polledViewModel.showDate) {
                            CommonTextView(
                                text = " \u00B7 ",
                                style = Theme.instance.typography.body2,
                                color = secondaryTextColor,
                                maxLines = polledViewModel.descriptionLineLimit(presentationType)
                            )
                            DateRangeView(
                                start = polledViewModel.localStartTime,
                                end = polledViewModel.localEndTime,
                                style = Theme.instance.typography.body2,
                                showYear = polledViewModel.showTime ?: false,
                                strikeThrough = polledViewModel.isEventCanceled
                            )
                        }
                    }
                }
                // The ellipsis opens the menu with the ELLIPSIS source, while long-pressing the
                // card uses sharedMenuState.onLongPress; both act on the same menu state.
                if (sharedMenuState.showsEllipsis) {
                    UserActionsEllipsisButton(
                        title = polledViewModel.title,
                        onClick = { sharedMenuState.open(UserActionsSource.ELLIPSIS) }
                    )
                }
            }
        }

        // Menu placement per device: top end, default, bottom start
        UserActionsMenu(
            sharedMenuState,
            viewModel,
            canShowMenu,
            Value.forDevice(
                Modifier
                    .align(Alignment.TopEnd)
                    .wrapContentSize()
                    .widthIn(min = menuMinWidth),
                Modifier,
                Modifier
                    .align(Alignment.BottomStart)
                    .wrapContentSize()
                    .widthIn(min = menuMinWidth)
            ),
            UserActionsDropdownOffset(verticalCardMaxWidthInPx, cardHeightPx),
            index,
            imageURL,
            avoidIssueForTab,
            onChannelTraverse,
            onFavorite
        )
    }
}

/**
 * Draws nothing when the flag is false; otherwise a rounded track whose white fill covers the
 * watched fraction of the width.
 */
@Composable
private fun renderProgressBar(
    showTrackerOnSimpleMediaElement: Boolean,
    viewModel: ProductModel
) {
    if (showTrackerOnSimpleMediaElement) {
        val shape = RoundedCornerShape(100)
        // A missing bookmark or a null percentComplete both give 0, so an unwatched item shows an
        // empty track rather than no bar.
        val percentageWatched = viewModel.bookmark?.percentComplete
        val percentageWatchedFloat =
            if (viewModel.bookmark == null || percentageWatched == null) 0.0f
            else percentageWatched.toPercentageFloat()
        // NaN or infinite results fall back to 0 before animating; a finite value such as 0.25
        // animates with the default tween and fills a quarter of the track width, and later
        // bookmark changes glide to the new width.
        val dynamicWidthFraction = animateFloatAsState(
            targetValue = if (!percentageWatchedFloat.isFinite()) 0.0f else percentageWatchedFloat,
            animationSpec = tween()
        )
        // RoundedCornerShape(100) takes a percentage, giving the thin track fully rounded ends;
        // the clip also trims the fill, and the background is the theme background at 40% alpha.
        Box(
            modifier = Modifier
                .padding(top = Size.forDevice(4, 2, 2).value)
                .fillMaxWidth()
                .height(Size.forDevice(6, 4, 4).value)
                .clip(shape)
                .background(
                    color = MaterialTheme.colorScheme.background.copy(
                        alpha = 0.4f
                    )
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The fill takes the track's full height and the animated fraction of its width; it
            // starts at the left because the box aligns content to TopStart.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .fillMaxWidth(dynamicWidthFraction.value)
                    .background(
                        color = Color.White
                    )
            )
        }
    }
}
