/*
 * Draws one TV program-guide tab: a list of channel rows at the bottom and, while the tabs are
 * hidden, a details panel for the active channel's focused program with a channel title overlay.
 * TvEpgTabChannelsView works out the active channel, program and entitlement status from
 * channelList and activeIndex, then hands them to EpgChannelsList. EpgChannelsList adds the row
 * index to every callback from each rail. Up and down moves only report a new index through
 * onActiveIndexChanged, so the caller must pass the new activeIndex back before the list scrolls
 * and the focus requester moves to that row.
 */
package rbak.dtv.foundation.android.screens.epg.tv.v2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.extensions.PositionFocusedItemInLazyLayout
import rbak.dtv.foundation.android.extensions.localZonedDateTime
import rbak.dtv.foundation.android.extensions.toBadgeAnnotation
import rbak.dtv.foundation.android.extensions.toTimeRangeString
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.models.shared.ChannelUiState
import rbak.dtv.foundation.android.models.shared.SignInRequiredReason
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.EntitlementGranted
import unnamed.ItemList
import unnamed.MaturityData
import unnamed.ProductModel
import unnamed.SignedOut
import unnamed.SubscriptionNeeded

/**
 * State is hoisted: the caller owns activeIndex and the per-channel activeProgramIndex, and this
 * view only reads them and reports changes through the callbacks.
 */
@Composable
public fun TvEpgTabChannelsView(
    channelList: ItemList<ChannelUiState>,
    activeIndex: Int,
    tabsVisible: Boolean,
    activeCardFocusRequester: FocusRequester,
    onProgramFocused: (Int, Int) -> Unit,
    onAutoAdvanceToLiveProgram: (Int, Int) -> Unit,
    onActiveIndexChanged: (Int) -> Unit,
    onClickPlay: (String, String?) -> Unit,
    onClickInfo: (ProductModel) -> Unit,
    onProgramFocusChanged: () -> Unit,
    onNavigateAboveFirstChannel: () -> Unit,
) {

    // getOrNull keeps an empty list or an out-of-range index from throwing; the result is null,
    // and then the whole details panel and title overlay are skipped.
    val activeChannelItem: ChannelUiState? = channelList.getOrNull(activeIndex)
    val activeProgramItem: ProductModel? = activeChannelItem?.let { ui ->
        ui.channel.programs.getOrNull(ui.activeProgramIndex)
    }
    // True only when the focused program is the live one. For example, activeProgramIndex 3 with
    // liveProgramIndex 3 shows the on-now badge, while 4 against 3 does not.
    val isOnNow: Boolean = activeChannelItem != null && activeChannelItem.activeProgramIndex == activeChannelItem.channel.liveProgramIndex

    val entitlementChecker = LocalEntitlementChecker.current
    // With no active channel or no model, an empty entitlement list is passed instead of null.
    val entitlementState = entitlementChecker.rememberContentEntitlementState(activeChannelItem?.channel?.model?.contentEntitlements.orEmpty())

    // Reduces the entitlement state to at most one status line. Granted and not-yet-known (null)
    // show nothing, and any SignedOut reason not listed here also shows nothing.
    val sharedStatusText: String? = when (val entState = entitlementState.value) {
        is EntitlementGranted, null -> null

        is SubscriptionNeeded -> stringResource(R.string.subscription_required)

        is SignedOut -> when (entState.reason) {
            is SignInRequiredReason.NeedSignIn -> stringResource(R.string.login_required)
            is SignInRequiredReason.ContentRestrictions -> stringResource(R.string.content_restriction_unavailable)
            is SignInRequiredReason.SubscriptionRequired -> {
                stringResource(R.string.subscription_required)
            }
            else -> null
        }

    }

    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {

        // Program details for the active channel, hidden while the tabs are visible
        if (tabsVisible.not() && activeChannelItem != null) {
            val epgWidth = Size.forDevice(700).dp
            val infoModifier = Modifier
                .align(Alignment.TopStart)
                .padding(start = Size.forDevice(124).dp, top = Size.forDevice(196).dp)
                .width(epgWidth)

            if (activeProgramItem != null) {
                TvEpgFocusedProgramInfoView(
                    product = activeProgramItem,
                    isOnNow = isOnNow,
                    statusText = sharedStatusText,
                    modifier = infoModifier
                )
            } else {
                // No program at the active index
                TvEpgMissingScheduleInfoView(
                    modifier = infoModifier,
                )
            }
            // A blank channel title hides the whole overlay, including the maturity badge, even if
            // maturityData is present.
            val titleText = activeChannelItem.channel.title.takeIf { it.isBlank().not() }
            titleText?.let { ct ->
                TvEpgChannelTitleOverlay(
                    title = ct,
                    maturityData = activeChannelItem.channel.model?.maturityData,
                    modifier = Modifier
                        .align(Alignment.BottomEnd)
                        .padding(
                            end = Size.forDevice(48).dp,
                            bottom = Size.forDevice(616).dp
                        )
                )
            }
        }

        // Declared after the details panel, so inside the Box the list draws on top of it where
        // they overlap.
        Column(modifier = Modifier.align(Alignment.BottomStart)) {
            // onProgramFocused drops the ChannelModel argument and always fires
            // onProgramFocusChanged after it. onRowDown on the last row does nothing: with size 5
            // and activeIndex 4, 4 < 4 fails. onRowUp on row 0 hands control to
            // onNavigateAboveFirstChannel rather than going to -1.
            EpgChannelsList(
                channelList = channelList,
                activeChannelIndex = activeIndex,
                tabsVisible = tabsVisible,
                onProgramFocused = { rowIndex, programIndex, _ ->
                    onProgramFocused(rowIndex, programIndex)
                    onProgramFocusChanged()
                },
                onRowUp = {
                    if (activeIndex > 0) {
                        onActiveIndexChanged(activeIndex - 1)
                    } else {
                        onNavigateAboveFirstChannel()
                    }
                },
                onRowDown = {
                    if (activeIndex < channelList.size - 1) onActiveIndexChanged(activeIndex + 1)
                },
                onClickPlay = onClickPlay,
                onClickInfo = onClickInfo,
                activeCardFocusRequester = activeCardFocusRequester,
                onAutoAdvanceToLiveProgram = onAutoAdvanceToLiveProgram,
            )
        }

    }
}

/**
 * Builds the scrolling column of channel rails and turns each rail's row-local callbacks into
 * callbacks that carry the row index.
 */
@Composable
private fun EpgChannelsList(
    channelList: ItemList<ChannelUiState>,
    activeChannelIndex: Int,
    tabsVisible: Boolean,
    onProgramFocused: (Int, Int, ChannelModel) -> Unit,
    onRowUp: () -> Unit,
    onRowDown: () -> Unit,
    onClickPlay: (String, String?) -> Unit,
    onClickInfo: (ProductModel) -> Unit,
    activeCardFocusRequester: FocusRequester,
    onAutoAdvanceToLiveProgram: (Int, Int) -> Unit,
) {
    val lazyListState = rememberLazyListState()

    // Keep the active channel row scrolled into view
    LaunchedEffect(activeChannelIndex) {
        // Restarts on every activeChannelIndex change, cancelling any scroll still in progress, so
        // fast up and down presses end on the latest row.
        lazyListState.animateScrollToItem(activeChannelIndex)
    }

    // The list is shorter while the tabs are visible (402 against 576 before Size.forDevice),
    // which leaves room for the tabs above it.
    val listHeight = if (tabsVisible) 402 else 576

    PositionFocusedItemInLazyLayout(0f, 0f) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .height(Size.forDevice(listHeight).dp)
                .background(Theme.colors.light10),
            state = lazyListState,
            verticalArrangement = Arrangement.spacedBy(Size.forDevice(10).dp),
        ) {
            // Each row's lambdas capture its rowIndex, so a rail reports only a program index.
            // Only the row matching activeChannelIndex gets activeCardFocusRequester; every other
            // row gets null, so requesting focus always lands on the active row.
            itemsIndexed(
                items = channelList,
            ) { rowIndex, channelUiState ->
                TvChannelRailViewV2(
                    channelUiState,
                    tabsVisible,
                    { programIndex ->
                        onProgramFocused(rowIndex, programIndex, channelUiState.channel)
                    },
                    onRowUp,
                    onRowDown,
                    onClickPlay,
                    onClickInfo,
                    { programIndex ->
                        onAutoAdvanceToLiveProgram(rowIndex, programIndex)
                    },
                    if (rowIndex == activeChannelIndex) activeCardFocusRequester else null,
                )
            }
            // One extra zero-height item after the last rail, so the 10-unit spacedBy gap also
            // follows the final channel.
            item {
                Spacer(modifier = Modifier.fillMaxWidth())
            }
        }
    }
}

/**
 * Shows the channel title on one line, followed by a maturity badge when there is one.
 */
@Composable
private fun TvEpgChannelTitleOverlay(
    title: String,
    maturityData: MaturityData?,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(Size.forDevice(20).dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        CommonTextView(
            text = title,
            style = Theme.typography.label,
            color = Theme.colors.textSecondary,
            maxLines = 1,
        )

        // The badge appears only when maturityData exists and toBadgeAnnotation returns a model;
        // otherwise the row holds only the title.
        maturityData?.toBadgeAnnotation()?.let {
            BadgeAnnotationView(model = it)
        }
    }
}

/**
 * Lays out the focused program top-down: an optional on-now badge and the time range, then the
 * title, the subheading and the entitlement status.
 */
@Composable
private fun TvEpgFocusedProgramInfoView(
    product: ProductModel,
    isOnNow: Boolean,
    statusText: String?,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(Size.forDevice(12).dp),
        ) {
            // Built inline from the epg_on_now string, so the badge text follows the current
            // locale.
            if (isOnNow) {
                BadgeAnnotationView(
                    model = BadgeAnnotationModel(
                        displayType = BadgeDisplayType.TEXT,
                        value = stringResource(R.string.epg_on_now),
                        type = BadgeKind.ON_NOW,
                    ),
                )
            }
            // If the program has no start or end time, this can be an empty string, and the row
            // then shows only the badge, if any.
            CommonTextView(
                text = formatProgramTimeRange(product),
                style = Theme.typography.label,
                color = Theme.colors.textSecondary,
                maxLines = 1,
            )
        }

        Spacer(modifier = Modifier.height(Size.forDevice(16).dp))

        CommonTextView(
            text = product.title,
            style = epgInfoTitleStyle(),
            color = Theme.colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )

        Spacer(modifier = Modifier.height(Size.forDevice(12).dp))

        // Skipped when the subheading is null or blank; the 12-unit spacer above still stays in
        // place.
        product.subheading?.takeIf { it.isBlank().not() }?.let { subheading ->
            CommonTextView(
                text = subheading,
                style = Theme.typography.body2,
                color = Theme.colors.textPrimary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }

        // The 24-unit gap sits inside the let, so it appears only together with the status text
        // and leaves no empty space when access is granted.
        statusText?.let { s ->
            Spacer(modifier = Modifier.height(Size.forDevice(24).dp))
            CommonTextView(
                text = s,
                style = Theme.typography.label,
                color = Theme.colors.textSecondary,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
        }
    }
}

/**
 * Fallback for a channel with no program at its active index; it uses the same title style as a
 * real program title so both line up the same.
 */
@Composable
private fun TvEpgMissingScheduleInfoView(
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CommonTextView(
            text = stringResource(R.string.epg_program_guide_unavailable),
            style = epgInfoTitleStyle(),
            color = Theme.colors.textPrimary,
            maxLines = 2,
            overflow = TextOverflow.Ellipsis,
        )
    }
}

@Composable
private fun epgInfoTitleStyle(): TextStyle {
    // Starts from h3 and fixes the line height at 58sp, removes font padding and trims the leading
    // on both sides, so the first line's text sits flush with the top of the block.
    val base = Theme.typography.h3
    return base.copy(
        lineHeight = 58.sp,
        platformStyle = PlatformTextStyle(includeFontPadding = false),
        lineHeightStyle = LineHeightStyle(
            alignment = LineHeightStyle.Alignment.Center,
            trim = LineHeightStyle.Trim.Both,
        ),
    )
}

/**
 * Both ends are converted to local time separately and either may be null; orEmpty turns a null
 * range result into "" so the text view always gets a string.
 */
private fun formatProgramTimeRange(product: ProductModel): String {
    val start = product.startTime?.localZonedDateTime()
    val end = product.endTime?.localZonedDateTime()
    return start.toTimeRangeString(end).orEmpty()
}
