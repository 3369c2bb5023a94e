package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import rbak.theme.android.extensions.Value

/** Wheel loops rendered — the pager exposes `channelCount * loops` pages. */
internal const val EPG_CHANNEL_WHEEL_LOOPS = 1_000

/** Builds the wheel for [channelCount] channels; with one channel or none it has a single loop. */
internal fun epgChannelWheel(channelCount: Int): EpgChannelWheel =
    EpgChannelWheel(
        channelCount = channelCount,
        loops = if (channelCount > 1) EPG_CHANNEL_WHEEL_LOOPS else 1,
    )

/** Default cap of the hero card's height relative to its width. */
internal const val EPG_HERO_MAX_HEIGHT_TO_WIDTH = 1.3975155f

/** Hero card's height-to-width cap on tablets. */
internal const val EPG_TABLET_HERO_HEIGHT_TO_WIDTH = 0.5576923f

/**
 * Only the tablet value differs from the default cap.
 */
internal val EpgHeroMaxHeightToWidth: Float
    @Composable
    get() =
        Value.forDevice(
            EPG_HERO_MAX_HEIGHT_TO_WIDTH,
            EPG_HERO_MAX_HEIGHT_TO_WIDTH,
            EPG_TABLET_HERO_HEIGHT_TO_WIDTH,
        )

/**
 * The smaller of the two bounds wins, so wide cards follow the viewport and narrow ones follow
 * their width.
 */
private fun epgHeroHeightPx(
    viewportHeight: Float,
    heroFraction: Float,
    cardWidth: Float,
    maxHeightToWidth: Float,
): Float = minOf(viewportHeight * heroFraction, cardWidth * maxHeightToWidth)

/** Hero-card height: a share of the viewport, capped at [cardWidth] times [maxHeightToWidth]. */
internal fun epgHeroHeight(
    viewportHeight: Float,
    heroFraction: Float,
    cardWidth: Float,
    maxHeightToWidth: Float = EPG_HERO_MAX_HEIGHT_TO_WIDTH,
): Dp = Dp(epgHeroHeightPx(viewportHeight, heroFraction, cardWidth, maxHeightToWidth))

/**
 * Pivot Y-fraction for the wheel: the hero card's vertical centre within the page, with the
 * hero sized against the page height minus [expandedBandInset].
 */
internal fun epgChannelWheelPivotYFraction(
    pageWidth: Float,
    pageHeight: Float,
    heroTop: Float,
    expandedBandInset: Float,
    heroMaxHeightToWidth: Float = EPG_HERO_MAX_HEIGHT_TO_WIDTH,
): Float {
    // The inset is clamped so that a large inset gives a zero height, not a negative one. For
    // example, a 1000 high, 400 wide page with a 160 inset gives min(840 × 0.643 = 540, 559) =
    // 540.
    val heroHeight =
        epgHeroHeightPx(
            viewportHeight = (pageHeight - expandedBandInset).coerceAtLeast(0f),
            heroFraction = 0.64285713f,
            cardWidth = pageWidth,
            maxHeightToWidth = heroMaxHeightToWidth,
        )
    // Continuing the example, a heroTop of 100 gives (100 + 270) / 1000 = 0.37.
    return epgWheelPivotYFraction(heroTop, heroHeight, pageHeight)
}

/** Y-fraction of the hero card's vertical centre within the page. */
private fun epgWheelPivotYFraction(
    heroTop: Float,
    heroHeight: Float,
    pageHeight: Float,
): Float {
    // An empty or negative page height would divide by zero or flip the sign, so the pivot falls
    // back to the centre.
    if (pageHeight <= 0f) return 0.5f
    return (heroTop + heroHeight / 2) / pageHeight
}

/**
 * Page the wheel restores to: the saved page if it is on the wheel and shows
 * [channelIndex], otherwise [channelIndex]'s own initial page.
 */
internal fun restoredWheelPage(
    savedPage: Int,
    channelIndex: Int,
    wheel: EpgChannelWheel,
): Int =
    if (savedPage in 0 until wheel.pageCount && wheel.channelIndexOf(savedPage) == channelIndex) {
        savedPage
    } else {
        // A saved page that is out of range or shows another channel is discarded.
        wheel.initialPage(channelIndex)
    }

/** Signed step count from [from] to [to] on a ring of [count], fewest steps wins (tie → forward). */
internal fun shortestLoopDelta(from: Int, to: Int, count: Int): Int {
    // Count must be positive, since Int mod by zero throws. Forward is always in 0 until count.
    val forward = (to - from).mod(count)
    val backward = forward - count
    // For example, with count 5, going from 4 to 1 gives +2 and from 1 to 4 gives -2. With count
    // 4, going from 0 to 2 ties, so it gives +2.
    return if (forward <= -backward) forward else backward
}
