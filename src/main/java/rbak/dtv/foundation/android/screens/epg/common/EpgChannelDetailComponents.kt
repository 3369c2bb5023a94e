/*
 * Builds the Compose pieces of a channel's program-guide detail page: the hero card for the
 * focused program, the scheduled-program rows of a lazy list, and the helpers that feed and place
 * them. A day's programs are picked by programsForDate and split by splitDayAroundHero into past
 * rows, one hero and future rows. The hero goes to EpgHeroCard and the row lists go to
 * scheduleItems, while heroBottomFillerHeight sizes the empty space under the hero. anchorToHero
 * waits until the list has the hero item before it scrolls to it. The upcoming rows' fade and
 * slide are driven by an entry progress, which rememberEpgUpcomingRowsEntry sets per pager page
 * and upcomingEntryRowAlpha and upcomingEntryRowTranslationY turn into alpha and offset.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onPlaced
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.semantics.customActions
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.currentStateAsState
import java.time.Instant
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import rbak.dtv.foundation.android.R
import rbak.dtv.foundation.android.common.CommonCardView
import rbak.dtv.foundation.android.extensions.CardRoundedCornerShapeSizeInDp
import rbak.dtv.foundation.android.extensions.headerCardLandscapeURL
import rbak.dtv.foundation.android.extensions.pressLift
import rbak.dtv.foundation.android.extensions.scaledEndpoint
import rbak.dtv.foundation.android.extensions.systemZoneId
import rbak.dtv.foundation.android.extensions.utcZoneId
import rbak.dtv.foundation.android.interfaces.EntitlementCheckerInterface
import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker
import rbak.dtv.foundation.android.interfaces.rememberContentEntitlementState
import rbak.dtv.foundation.android.interfaces.requiresAgeVerification
import rbak.dtv.foundation.android.models.shared.BadgeAnnotationModel
import rbak.dtv.foundation.android.models.shared.ChannelModel
import rbak.dtv.foundation.android.screens.epg.EpgBackground
import rbak.dtv.foundation.android.views.shared.BadgeAnnotationView
import rbak.dtv.foundation.android.views.shared.LiveProgressBar
import rbak.dtv.foundation.android.views.shared.LockBadgeView
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonImageView
import rbak.views.android.common.views.common.CommonTextView
import unnamed.BadgeDisplayType
import unnamed.BadgeKind
import unnamed.EntitlementModel
import unnamed.EntitledState
import unnamed.EntitlementState
import unnamed.ProductModel as EpgProgram
import unnamed.ImageEndpoint
import unnamed.PlayableRef
import unnamed.withAlpha

/**
 * Every schedule row uses this one content type, so the lazy list can reuse a row's composition
 * for any other program row.
 */
internal const val EPG_SCHEDULE_ROW_CONTENT_TYPE = "scheduleRow"

internal const val EPG_HERO_CONTENT_TYPE = "hero"

internal const val EPG_FILLER_CONTENT_TYPE = "filler"

/**
 * Fixed item keys let the list keep the hero and its bottom filler as the same items across
 * schedule updates.
 */
internal const val EPG_HERO_ITEM_KEY = "hero"
internal const val EPG_HERO_BOTTOM_FILLER_KEY = "hero_bottom_filler"

internal const val EPG_SETTLED_HERO_FRACTION = 9f / 14f

private const val HERO_PREVIEW_DEBOUNCE_MILLIS = 1_000L

/** Alpha applied to the art of past-program rows. */
internal const val EPG_PAST_ROW_ART_ALPHA = 0.6f

internal const val EPG_CHANNEL_DETAIL_ANIM_MILLIS = 300

/**
 * Used by upcomingEntryRowAlpha: rows reach full opacity after the first 30% of the entry progress
 * and only slide after that.
 */
internal const val EPG_UPCOMING_ENTRY_FADE_FRACTION = 0.3f
const val EPG_UPCOMING_ENTRY_DURATION_MILLIS = 400
const val EPG_UPCOMING_ENTRY_DELAY_MILLIS = 500L
internal val EPG_UPCOMING_ENTRY_SLIDE_DISTANCE = 24.dp

/**
 * Default row height for heroBottomFillerHeight. It is the same on every device, unlike
 * EpgScheduleRowMinHeight, which is 131 on TV.
 */
val EPG_SCHEDULE_ROW_MIN_HEIGHT: Dp = 96.dp

val EpgPastRowPeek: Dp
    @Composable
    get() = Size.forDevice(
        mobile = 16,
        tv = 8,
    ).value

/**
 * The selected millis are read in UTC, so a value at UTC midnight names that calendar day whatever
 * the device zone is. Each program is matched by the local-zone day of its start, and programs
 * with no start time are always dropped.
 */
fun ChannelModel.programsForDate(selectedDateMillis: Long): List<EpgProgram> {
    val selectedDate = Instant.ofEpochMilli(selectedDateMillis)
        .atZone(utcZoneId)
        .toLocalDate()
    return programs.filter { program ->
        program.startTime
            ?.withZoneSameInstant(systemZoneId)
            ?.toLocalDate() == selectedDate
    }
}

/**
 * Row minimum height per device form, read by EpgScheduleRow for both the card and its content.
 */
val EpgScheduleRowMinHeight: Dp
    @Composable
    get() = Size.forDevice(
        mobile = 96,
        tv = 131,
    ).value

val EpgRowArtSize: Dp
    @Composable
    get() = Size.forDevice(
        mobile = 72,
        tv = 107,
    ).value

/**
 * Pixel size of the square art request, 96 or 144 depending on device. It is passed as both width
 * and height to scaledEndpoint in EpgScheduleRowArt.
 */
val EpgRowArtRequestSize: Int
    @Composable
    get() = Value.forDevice(
        96,
        96,
        144,
    )

val EpgHeroTopGap: Dp
    @Composable
    get() = Size.forDevice(
        mobile = 12,
        tv = 8,
    ).value

val EpgDetailTextPadding: Dp
    @Composable
    get() = Size.forDevice(
        mobile = 16,
        tv = 32,
    ).value

/**
 * The third device variant gets h6 at 21sp with a 26sp line height. The copy is remembered per
 * input so it is not rebuilt on every recomposition.
 */
private val EpgHeroTitleStyle: TextStyle
    @Composable
    get() {
        val h6 = Theme.typography.h6
        val isWideTabletLayout = Value.forDevice(false, false, true)
        return remember(h6, isWideTabletLayout) {
            if (isWideTabletLayout) {
                h6.copy(fontSize = 21.sp, lineHeight = 26.sp)
            } else {
                h6
            }
        }
    }

private val EpgRowArtShape: Shape
    @Composable
    get() {
        val radius = Size.forDevice(mobile = 8, tv = 8).value
        return remember(radius) { RoundedCornerShape(radius) }
    }

/**
 * The corner radius comes from the shared card size on the first two device variants and is 12dp
 * on the third. The shape is remembered per radius.
 */
private val EpgScheduleRowShape: Shape
    @Composable
    get() {
        val radius = Value.forDevice(
            CardRoundedCornerShapeSizeInDp(),
            CardRoundedCornerShapeSizeInDp(),
            12.dp,
        )
        return remember(radius) { RoundedCornerShape(radius) }
    }

/**
 * Returns the viewport height left below the hero and the upcoming rows, never below zero.
 * Example: a viewport of 800dp, a hero of 500dp, 2 rows of 96dp with 8dp spacing and 16dp bottom
 * padding gives 800 - 500 - 208 - 16 = 76dp. Many rows give 0dp instead of a negative height.
 */
fun heroBottomFillerHeight(
    viewportHeight: Dp,
    heroHeight: Dp,
    upcomingRowCount: Int,
    rowSpacing: Dp,
    bottomPadding: Dp,
    rowMinHeight: Dp = EPG_SCHEDULE_ROW_MIN_HEIGHT,
): Dp {
    val upcomingRowsHeight = (rowMinHeight + rowSpacing) * upcomingRowCount
    return (viewportHeight - heroHeight - upcomingRowsHeight - bottomPadding).coerceAtLeast(0.dp)
}

/**
 * Uses the live program only on the live day, and finds it by an equal start time, not by
 * identity. Example with A, B and C and B live: past [A], hero B, future [C]. On another day, or
 * if B's start time is not found, the index falls back to 0: past [], hero A, future [B, C].
 */
internal fun splitDayAroundHero(
    daysPrograms: List<EpgProgram>,
    liveProgram: EpgProgram?,
    isLiveDay: Boolean,
): DaySchedule {
    val liveIndex = if (!isLiveDay || liveProgram == null) {
        0
    } else {
        daysPrograms.indexOfFirst { program -> program.startTime == liveProgram.startTime }.takeIf { index ->
            index >= 0
        } ?: 0
    }
    // With an empty day list, the hero is the live program on the live day and null otherwise, and
    // both row lists are empty.
    val heroProgram = daysPrograms.getOrNull(liveIndex) ?: liveProgram?.takeIf {
        isLiveDay
    }
    return DaySchedule(
        pastPrograms = daysPrograms.take(liveIndex),
        heroProgram = heroProgram,
        futurePrograms = daysPrograms.drop(liveIndex + 1),
    )
}

/**
 * On regular devices the fade is compressed into the start of the entry: progress 0.15 gives 0.15
 * / 0.3 = 0.5, and 0.3 or more gives 1. Low-end devices fade linearly. Both results are multiplied
 * by the schedule's own alpha.
 */
internal fun upcomingEntryRowAlpha(
    scheduleContentAlpha: Float,
    entryProgress: Float,
    isLowEndDevice: Boolean,
): Float = scheduleContentAlpha * if (isLowEndDevice) {
    entryProgress
} else {
    (entryProgress / EPG_UPCOMING_ENTRY_FADE_FRACTION).coerceAtMost(1f)
}

/**
 * Rows start one slide distance above their place and move down to rest: with a 24px distance,
 * progress 0.5 gives -12px and progress 1 gives 0. Low-end devices get no slide.
 */
internal fun upcomingEntryRowTranslationY(
    entryProgress: Float,
    slideDistancePx: Float,
    isLowEndDevice: Boolean,
): Float = if (isLowEndDevice) {
    0f
} else {
    -(1f - entryProgress) * slideDistancePx
}

/**
 * Remembers the entry animation of the upcoming rows: plays it once on the current page,
 * shows the rows already entered on a near page and resets it on any other page.
 */
@Composable
fun rememberEpgUpcomingRowsEntry(
    isCurrentPage: Boolean,
    isNearPage: Boolean = isCurrentPage,
): EpgUpcomingRowsEntry {
    val entry = remember { EpgUpcomingRowsEntry() }
    // Saveable, so the played flag survives recreation and a returning page does not replay its
    // animation.
    var hasPlayed by rememberSaveable { mutableStateOf(false) }
    LaunchedEffect(isCurrentPage, isNearPage) {
        // The current page has already played or entered, so it jumps to the entered state without
        // animating again.
        if (isCurrentPage && (hasPlayed || entry.hasEntered)) {
            entry.showEntered()
        } else if (isCurrentPage) {
            entry.play()
            hasPlayed = true
        } else if (isNearPage) {
            entry.showEntered()
            hasPlayed = true
        } else {
            // Pages further away are reset, so the animation plays again the next time they become
            // current.
            entry.reset()
            hasPlayed = false
        }
    }
    return entry
}

/**
 * Detail card for the focused channel: artwork (or the live preview once it has been
 * debounced), scrim, lock badge, on-now badge with start time, title, description and
 * the live progress bar.
 *
 * [accessibility] makes the card announce its channel position and advertise the
 * channel switch actions; null leaves the card's semantics untouched.
 */
@Composable
internal fun EpgHeroCard(
    program: EpgProgram?,
    channel: ChannelModel,
    isLive: Boolean,
    isCurrentPage: Boolean,
    onClick: () -> Unit,
    onPlayerError: () -> Unit,
    modifier: Modifier = Modifier,
    accessibility: EpgChannelPagerAccessibility? = null,
    isOnScreen: Boolean = true,
) {
    val context = LocalContext.current
    val entitlementChecker = LocalEntitlementChecker.current
    // The entitlement model is rebuilt only when the channel's entitlement list changes, which
    // keeps the remembered entitlement state stable.
    val contentEntitlement = remember(channel.model?.contentEntitlements) {
        EntitlementModel(channel.model?.contentEntitlements)
    }
    val entitlementState = entitlementChecker.rememberContentEntitlementState(contentEntitlement)
    val isEntitled = entitlementState.value is EntitledState
    val isLocked = !isEntitled
    val isRestricted = !isEntitled && contentEntitlement.requiresAgeVerification()
    val screenWidthDp = LocalConfiguration.current.screenWidthDp

    val artworkUrl = remember(program, context, screenWidthDp) {
        program?.headerCardLandscapeURL(context, screenWidthDp)
    }
    // Without a program the title names the reason: the channel has no programs at all, or it has
    // none for this date.
    val title = program?.title ?: stringResource(
        if (channel.programs.isEmpty()) {
            R.string.epg_program_guide_unavailable
        } else {
            R.string.epg_program_guide_unavailable_date
        }
    )
    val textPadding = EpgDetailTextPadding
    val contentTopPadding = Size.forDevice(mobile = 24, tv = 32).value
    val contentBottomPadding = Size.forDevice(mobile = 32, tv = 40).value

    // The position is 1-based for announcement: channelIndex 0 of 5 is passed as 1 and 5.
    val positionDescription = accessibility?.let {
        stringResource(
            R.string.epg_accessibility_channel_position,
            it.channelIndex + 1,
            it.channelCount,
        )
    }

    val canPlayPreview = canPlayEpgLivePreview()
    // The lifecycle state is observed as State, so pausing the screen restarts the preview effect
    // and clears the preview.
    val lifecycleState by LocalLifecycleOwner.current.lifecycle.currentStateAsState()
    val isScreenResumed = lifecycleState.isAtLeast(Lifecycle.State.RESUMED)
    var previewStreamId by remember { mutableStateOf<String?>(null) }

    // The live preview starts only after the card has stayed eligible for the debounce time.
    LaunchedEffect(channel.id, isCurrentPage, isLive, isRestricted, canPlayPreview, isScreenResumed, isOnScreen) {
        // The preview is cleared before the checks, so any key change drops a running preview at
        // once. A key change during the delay cancels the effect, so the delay starts over.
        previewStreamId = null
        if (isCurrentPage && isOnScreen && isScreenResumed && isLive && !isRestricted && canPlayPreview) {
            delay(HERO_PREVIEW_DEBOUNCE_MILLIS)
            previewStreamId = channel.id
        }
    }

    // Focus is requested only for the card the pager marks as the focus target, and the pager is
    // told once focus was taken.
    val isAccessibilityFocusTarget = accessibility != null && accessibility.isAccessibilityFocusTarget
    val prepared = modifier
        .heroPagerSemantics(
            pagerAccessibility = accessibility,
            channelPositionDescription = positionDescription,
            channelTitle = channel.title,
        )
        .accessibilityFocusRequest(isAccessibilityFocusTarget) {
            accessibility?.onAccessibilityFocusTaken?.invoke()
        }
        .pressLift(false)
    val containerColor = Theme.colors.dark1.withAlpha(0.6f)
    val shape = RoundedCornerShape(Size.forDevice(mobile = 12, tv = 8).value)
    val border = BorderStroke(0.5.dp, Theme.colors.light20)
    // The State object is captured rather than its value, so the click reads the entitlement
    // current at click time.
    val heroClick = remember(entitlementChecker, isLive, entitlementState, onClick, program, onPlayerError) {
        handleHeroClick(
            isLive = isLive,
            entitlementChecker = entitlementChecker,
            onClick = onClick,
            program = program,
            onPlayerError = onPlayerError,
            entitlementState = entitlementState,
        )
    }
    CommonCardView(
        modifier = prepared,
        onClick = heroClick,
        containerColor = containerColor,
        cardShape = shape,
        cardBorder = border,
    ) {
        EpgHeroCardContent(
            artworkUrl = artworkUrl,
            title = title,
            isLocked = isLocked,
            contentTopPadding = contentTopPadding,
            textPadding = textPadding,
            contentBottomPadding = contentBottomPadding,
            isLive = isLive,
            channel = channel,
            previewStreamId = previewStreamId,
            program = program,
        )
    }
}

/**
 * On a live card the entitlement checker decides, with onClick as the default action. On a
 * non-live card with a program it reports through onPlayerError. With no program and no live card,
 * the click does nothing.
 */
private fun handleHeroClick(
    isLive: Boolean,
    entitlementChecker: EntitlementCheckerInterface,
    onClick: () -> Unit,
    program: EpgProgram?,
    onPlayerError: () -> Unit,
    entitlementState: State<EntitlementState?>,
): () -> Unit = {
    if (isLive) {
        entitlementChecker.handleClick(entitlementState.value, onDefaultClick = onClick)
    } else if (program != null) {
        onPlayerError()
    }
}

@Composable
private fun EpgHeroCardContent(
    artworkUrl: String?,
    title: String,
    isLocked: Boolean,
    contentTopPadding: Dp,
    textPadding: Dp,
    contentBottomPadding: Dp,
    isLive: Boolean,
    channel: ChannelModel,
    previewStreamId: String?,
    program: EpgProgram?,
) {
    Box(modifier = Modifier.fillMaxSize()) {
        // Inspection mode shows plain artwork, so EpgBackground and its preview stream stay out of
        // tooling renders.
        if (LocalInspectionMode.current) {
            CommonImageView(
                modifier = Modifier.fillMaxSize(),
                model = artworkUrl,
                scale = ContentScale.Crop,
                contentDescription = title,
            )
        } else {
            EpgBackground(
                previewStreamId,
                artworkUrl,
                Modifier.fillMaxSize(),
                ContentScale.Crop,
            )
        }

        // Wide tablet layouts use a two-stop scrim; the others fade the bottom color in
        // along a smoothstep curve.
        val gradientTop = Theme.colors.dark40
        val gradientBottom = Theme.colors.dark90
        val isWideTabletLayout = Value.forDevice(false, false, true)
        val gradient = remember(gradientTop, gradientBottom, isWideTabletLayout) {
            if (isWideTabletLayout) {
                Brush.verticalGradient(
                    0.331f to gradientTop,
                    0.98f to gradientBottom,
                )
            } else {
                // Smoothstep scrim: 13 stops spread from 42% of the height to the bottom, each
                // with alpha bottomAlpha × f²(3 − 2f). Index 3 gives f = 0.25, an alpha factor of
                // 0.156 and a position of 0.565. Index 6 gives f = 0.5, a factor of 0.5 and a
                // position of 0.71. The first stop has zero alpha, so the top 42% stays clear.
                val bottomAlpha = gradientBottom.alpha
                val colorStops = Array(13) { index ->
                    val fraction = index / 12f
                    val eased = fraction * fraction * (3f - 2f * fraction)
                    (0.42f + (1f - 0.42f) * fraction) to gradientBottom.copy(alpha = bottomAlpha * eased)
                }
                Brush.verticalGradient(*colorStops)
            }
        }

        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(brush = gradient)
        )

        // Locked cards show the lock badge in the top-end corner, aligned with the text padding.
        if (isLocked) {
            LockBadgeView(
                Modifier
                    .align(Alignment.TopEnd)
                    .padding(top = contentTopPadding, end = textPadding)
                    .size(Size.forDevice(mobile = 36, tv = 40).value),
            )
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = textPadding,
                    top = contentTopPadding,
                    end = textPadding,
                    bottom = contentBottomPadding,
                )
        ) {
            // Bottom-anchored text stack.
            Spacer(modifier = Modifier.weight(1f))

            Row(verticalAlignment = Alignment.CenterVertically) {
                // The on-now badge and start time appear only for live, entitled programs. The
                // time label is skipped when the program yields none.
                if (isLive && !isLocked) {
                    val liveLabel = stringResource(R.string.epg_on_now)
                    BadgeAnnotationView(
                        model = BadgeAnnotationModel(
                            displayType = BadgeDisplayType.TEXT,
                            value = liveLabel,
                            type = BadgeKind.ON_NOW,
                            addBackground = true,
                        ),
                        size = Size.forDevice(mobile = 22, tv = 20).value,
                    )
                    program?.programStartTimeLabel()?.let { timeLabel ->
                        Spacer(
                            modifier = Modifier.width(
                                Size.forDevice(mobile = 8, tv = 8).value,
                            ),
                        )
                        CommonTextView(
                            text = timeLabel,
                            style = Theme.typography.label,
                            color = Theme.colors.textSecondary,
                            maxLines = 1,
                        )
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(
                    Size.forDevice(mobile = 12, tv = 12).value,
                ),
            )

            CommonTextView(
                text = title,
                style = EpgHeroTitleStyle,
                color = Theme.colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )

            // One-line description below the title, hidden when the program has none.
            program?.shortDescription?.takeIf { descriptionText ->
                !descriptionText.isBlank()
            }?.let { descriptionText ->
                Spacer(
                    modifier = Modifier.height(
                        Size.forDevice(mobile = 4, tv = 6).value,
                    ),
                )
                CommonTextView(
                    text = descriptionText,
                    style = Theme.typography.body2,
                    color = Theme.colors.textPrimary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }

            // Locked cards add an unavailable notice under the title and description.
            if (isLocked) {
                Spacer(
                    modifier = Modifier.height(
                        Size.forDevice(mobile = 4, tv = 4).value,
                    ),
                )
                CommonTextView(
                    text = stringResource(R.string.content_restriction_unavailable),
                    style = Theme.typography.label,
                    color = Theme.colors.light60,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        // The progress bar follows the same live-and-entitled rule as the on-now badge.
        if (isLive && !isLocked) {
            LiveProgressBar(
                channel.liveProgress,
                Modifier.align(Alignment.BottomCenter),
                Size.forDevice(mobile = 4, tv = 4).value,
            )
        }
    }
}

/**
 * One scheduled-program row: art, start time, title and description. [onLongPress]
 * fires only while [isRowVisible].
 */
@Composable
private fun EpgScheduleRow(
    program: EpgProgram,
    isPastProgram: Boolean,
    rowOutsetPx: () -> Int,
    isRowVisible: Boolean,
    onClick: () -> Unit,
    onLongPress: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val rowMinHeight = EpgScheduleRowMinHeight
    val containerColor = Value.forDevice(
        Theme.colors.dark1.withAlpha(0.6f),
        Theme.colors.dark1.withAlpha(0.6f),
        Theme.colors.light10,
    )

    CommonCardView(
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = rowMinHeight),
        onClick = onClick,
        containerColor = containerColor,
        cardShape = EpgScheduleRowShape,
        onLongClick = {
            if (isRowVisible) {
                onLongPress()
            }
        },
    ) {
        EpgScheduleRowContent(
            rowMinHeight = rowMinHeight,
            rowOutsetPx = rowOutsetPx,
            program = program,
            isPastProgram = isPastProgram,
        )
    }
}

@Composable
private fun EpgScheduleRowContent(
    rowMinHeight: Dp,
    rowOutsetPx: () -> Int,
    program: EpgProgram,
    isPastProgram: Boolean
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = rowMinHeight)
            .keepRowContentAtRestWidth(rowOutsetPx)
            .padding(
                horizontal = Size.forDevice(mobile = 16, tv = 16).value,
                vertical = Size.forDevice(mobile = 12, tv = 12).value,
            ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        EpgScheduleRowArt(
            program = program,
            isPastProgram = isPastProgram,
            rowOutsetPx = rowOutsetPx,
        )
        Spacer(
            modifier = Modifier.width(
                Size.forDevice(mobile = 12, tv = 40).value,
            ),
        )
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Center,
        ) {
            // The start time and its spacer are shown only when the program yields a label.
            program.programStartTimeLabel()?.let { timeLabel ->
                CommonTextView(
                    text = timeLabel,
                    style = EpgScheduleRowType.metadata,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                )
                Spacer(
                    modifier = Modifier.height(
                        Size.forDevice(mobile = 4, tv = 4).value,
                    ),
                )
            }
            // Past programs keep their title on the secondary text color.
            CommonTextView(
                text = program.title,
                style = EpgScheduleRowType.title,
                color = if (isPastProgram) Theme.colors.textSecondary else Theme.colors.textPrimary,
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
            )
            program.shortDescription?.takeIf { description ->
                !description.isBlank()
            }?.let { description ->
                Spacer(
                    modifier = Modifier.height(
                        Size.forDevice(mobile = 4, tv = 4).value,
                    ),
                )
                CommonTextView(
                    text = description,
                    style = EpgScheduleRowType.metadata,
                    color = Theme.colors.textSecondary,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }
    }
}

/** Row artwork, dimmed for past programs. */
@Composable
private fun EpgScheduleRowArt(
    program: EpgProgram,
    isPastProgram: Boolean,
    rowOutsetPx: () -> Int,
) {
    val context = LocalContext.current
    val epgRowArtRequestSize = EpgRowArtRequestSize

    // The art URL is recomputed only when the program's resources, the context or the request size
    // change.
    val artworkUrl = remember(
        program.resources,
        context,
        epgRowArtRequestSize,
    ) {
        program.resources.epgRowArtEndpoint()
            ?.scaledEndpoint(context, epgRowArtRequestSize, epgRowArtRequestSize)
            ?.toString()
    }
    CommonImageView(
        modifier = Modifier
            .bleedRowArtToCardEdge(EpgRowArtSize, rowOutsetPx)
            .clip(EpgRowArtShape)
            .then(if (isPastProgram) Modifier.alpha(EPG_PAST_ROW_ART_ALPHA) else Modifier),
        model = artworkUrl,
        scale = ContentScale.Crop,
        contentDescription = null,
    )
}

/**
 * A null reference gives null. Otherwise the square image is preferred, then the generic image,
 * then the landscape one.
 */
fun PlayableRef?.epgRowArtEndpoint(): ImageEndpoint? {
    if (this == null) {
        return null
    }
    return square ?: image ?: landscape
}

// region Accessibility pager semantics

/**
 * Puts the channel title and, when the pager has several channels, the channel position
 * into the state description and advertises the pager's switch actions.
 */
private fun Modifier.heroPagerSemantics(
    pagerAccessibility: EpgChannelPagerAccessibility?,
    channelPositionDescription: String?,
    channelTitle: String,
): Modifier {
    // Switch actions and the position are used only when the pager has more than one channel. A
    // single channel gets only its title.
    val isMultiChannel = pagerAccessibility != null && pagerAccessibility.channelCount > 1
    val switchActions = if (isMultiChannel) {
        pagerAccessibility?.switchActions.orEmpty()
    } else {
        emptyList<CustomAccessibilityAction>()
    }
    // The title and the position are joined with ", ".
    val mergedDescription = listOfNotNull(
        channelTitle,
        channelPositionDescription.takeIf { isMultiChannel },
    ).joinToString(separator = ", ")
    // With an empty title and no actions, the modifier is returned unchanged and no semantics node
    // is added.
    if (mergedDescription.isEmpty() && switchActions.isEmpty()) return this

    return semantics {
        if (mergedDescription.isNotEmpty()) {
            stateDescription = mergedDescription
        }
        if (switchActions.isNotEmpty()) {
            customActions = switchActions
        }
    }
}

// endregion

suspend fun LazyListState.anchorToHero(heroIndex: Int) {
    // Suspends until the list reports more items than the hero index, so scrollToItem has a real
    // target.
    snapshotFlow { layoutInfo.totalItemsCount }.first { count -> count > heroIndex }
    scrollToItem(heroIndex)
    // Check again after the next frame and pin the hero once more if the list moved off it.
    withFrameNanos { }
    // After one frame, the hero is pinned again if it is not the first item at offset zero.
    if (!isAtItem(heroIndex)) scrollToItem(heroIndex)
}

/**
 * True only when the item is first and exactly at the top, with a scroll offset of zero.
 */
fun LazyListState.isAtItem(index: Int): Boolean =
    firstVisibleItemIndex == index && firstVisibleItemScrollOffset == 0

/**
 * Adds one lazy item per program. Each item's alpha and offset are read from lambdas inside
 * graphicsLayer, so animating them changes the layer without recomposing the row.
 */
fun LazyListScope.scheduleItems(
    items: List<EpgProgram>,
    onClickInfo: (EpgProgram) -> Unit,
    onLongPress: (EpgProgram, Rect?) -> Unit,
    keyPrefix: String = "",
    isPastProgram: Boolean = false,
    isRowInvisible: Boolean = false,
    rowAlpha: () -> Float = { 1f },
    rowTranslationY: () -> Float = { 0f },
    rowOutsetPx: () -> Int = NoRowOutset,
) {
    itemsIndexed(
        items = items,
        key = { index, program -> scheduleRowKey(keyPrefix, program, index) },
        contentType = { _, _ -> EPG_SCHEDULE_ROW_CONTENT_TYPE },
    ) { _, program ->
        val placement = remember { EpgRowPlacement() }
        Box(
            modifier = Modifier
                .onPlaced { coordinates -> placement.coordinates = coordinates }
                .then(if (isRowInvisible) Modifier.clearAndSetSemantics { } else Modifier),
        ) {
            EpgScheduleRow(
                program = program,
                isPastProgram = isPastProgram,
                rowOutsetPx = rowOutsetPx,
                isRowVisible = !isRowInvisible,
                onClick = {
                    if (!isRowInvisible) {
                        onClickInfo(program)
                    }
                },
                onLongPress = { onLongPress(program, placement.boundsOnScreen()) },
                modifier = Modifier.graphicsLayer {
                    alpha = rowAlpha()
                    translationY = rowTranslationY()
                },
            )
        }
    }
}

private fun scheduleRowKey(keyPrefix: String, program: EpgProgram, index: Int): String =
    keyPrefix + program.id + "_" + index
