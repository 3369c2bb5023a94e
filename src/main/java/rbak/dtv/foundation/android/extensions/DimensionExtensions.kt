/*
 * Computes device-specific sizes for Compose layouts: card, rail, carousel-header and
 * talent-header dimensions, corner radii, and display-cutout insets. Most functions pass
 * per-device numbers to Size.forDevice, and a few combine others (HorizontalSpacingInDp,
 * RailHorizontalPaddingInDp, HeaderContainerHeightInDp), so changing a base value moves every
 * value derived from it. Every function or getter marked @Composable reads composition locals and
 * must be called during composition.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.calculateEndPadding
import androidx.compose.foundation.layout.calculateStartPadding
import androidx.compose.foundation.layout.displayCutout
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.extensions.ScreenHeightInDp
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Size
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.pxToSp

import unnamed.DeviceOrientation
import unnamed.DeviceType
import unnamed.ImageOrientationType
import unnamed.localDeviceType

/**
 * Divides the usable tablet width in landscape, e.g. 1280 dp screen minus the 92 dp rail is 1188
 * dp, and 1188 / 1.77 gives about 671 dp.
 */
private const val TABLET_LANDSCAPE_CAROUSEL_ASPECT_RATIO = 1.77f

private const val TABLET_PORTRAIT_CAROUSEL_ASPECT_RATIO = 1.77f

/**
 * The mobile header uses 75% of the longer screen side, e.g. an 800 x 360 dp screen gives 600 dp.
 */
private const val MOBILE_CAROUSEL_HEIGHT_SCALE_FACTOR = .75f
private const val TV_CAROUSEL_HEIGHT_SCALE_FACTOR = 1f

@Suppress("MagicNumber")
@Composable
fun HeaderCardContentWidthInDp(): Dp = Size.forDevice(
    tv = 820,
    mobile = ScreenWidthInDp().value.toInt(),
    tablet = Value.forOrientation(408, 424),
).dp

/**
 * Returns the share of the screen width taken by row plus card padding, e.g. (24 + 0) / 360 is
 * about 0.067; a zero screenWidth gives Infinity or NaN instead of throwing.
 */
fun calculateParentFraction(
    horizontalRowPadding: Dp,
    cardPadding: Dp,
    screenWidth: Dp,
): Float = (horizontalRowPadding + cardPadding) / screenWidth

/**
 * Dividing by fontScale cancels the system font-size setting, e.g. 16 sp at fontScale 1.25 becomes
 * 12.8 sp, which renders at the size 16 sp has at scale 1.
 */
val TextUnit.nonScaledSpForMobile
    @Composable
    get() = (value / LocalDensity.current.fontScale).sp

@Composable
fun ImageOrientationType?.imageHeightInDp(): Dp {
    val height = Size.forDevice(
        tv = 200,
        mobile = 120,
        tablet = 132,
    ).dp

    val heightHorizontal = Size.forDevice(
        tv = 140,
        mobile = 72,
        tablet = 100,
    ).dp

    // Only HORIZONTAL gets the shorter height; null and every other orientation fall through to
    // the taller one.
    return if (this == ImageOrientationType.HORIZONTAL) {
        heightHorizontal
    } else {
        height
    }
}

@Composable
fun TalentHeaderAvatarSizeInDp(): Dp = Size.forDevice(
    tv = 180,
    mobile = 140,
    tablet = 140,
).dp

/**
 * Gives 40 + 2 − 10 = 32 dp on TV, 8 dp on mobile and 12 dp on tablet.
 */
@Composable
fun HorizontalSpacingInDp(): Dp = HorizontalContentSpacingInDp() + CardContentPaddingInDp() - CardPaddingInDp()

@Composable
fun TalentSlideButtonSpacingInDp(): Dp = Size.forDevice(
    tv = 16,
    mobile = 12,
    tablet = 12,
).dp

// Carousel header height depends on the device type and, on tablets, on the orientation.
@Composable
fun HeaderContainerHeightInDp(): Dp = when (localDeviceType.current.deviceType()) {
    DeviceType.MOBILE -> {
        // Taking the longer side keeps the mobile header height the same after rotation.
        val calculatedHeight = maxOf(ScreenHeightInDp(), ScreenWidthInDp())
        calculatedHeight * MOBILE_CAROUSEL_HEIGHT_SCALE_FACTOR
    }

    DeviceType.TABLET, DeviceType.HORIZON_OS, DeviceType.XR -> {
        // In landscape the navigation rail width is removed first and clamped at zero so the
        // height never goes negative; in portrait the result is raised to at least 550 dp, e.g.
        // 800 / 1.77 ≈ 452 dp becomes 550 dp.
        if (getDeviceOrientation() == DeviceOrientation.LANDSCAPE) {
            (ScreenWidthInDp() - NavigationRailWidthInDp()).coerceAtLeast(0.dp) /
                TABLET_LANDSCAPE_CAROUSEL_ASPECT_RATIO
        } else {
            (ScreenWidthInDp() / TABLET_PORTRAIT_CAROUSEL_ASPECT_RATIO).coerceAtLeast(
                minimumValue = Size.forDevice(
                    tablet = 550,
                ).dp,
            )
        }
    }

    DeviceType.TV -> {
        // A factor of 1 makes the TV header fill the full screen height.
        ScreenHeightInDp() * TV_CAROUSEL_HEIGHT_SCALE_FACTOR
    }
}

@Composable
fun RoundedCornerShapeSizeInDp(): Dp = Size.forDevice(
    tv = 8,
    mobile = 8,
    tablet = 8,
).dp

@Composable
fun CardRoundedCornerShapeSizeInDp(): Dp = Size.forDevice(
    tv = 12,
    mobile = 8,
    tablet = 8,
).dp

@Composable
fun CardPaddingInDp(): Dp = Size.forDevice(
    tv = 10,
    mobile = 0,
    tablet = 0,
).dp

@Composable
fun ChannelCardHeight(): Size = Size.forDevice(
    tv = 230,
    mobile = 96,
    tablet = 83,
)

@Composable
fun ChannelCardWidth(): Size = Size.forDevice(
    tv = 410,
    mobile = 169,
    tablet = 147,
)

@Suppress("MagicNumber")
@Composable
fun CardContentPaddingInDp(): Dp = Size.forDevice(
    tv = 2,
    mobile = 0,
    tablet = 0,
).dp

@Composable
fun SearchRailVerticalPaddingInDp(): Dp = Size.forDevice(
    tv = 48,
    mobile = 24,
    tablet = 24,
).dp

@Composable
fun RailVerticalPaddingInDp(): Dp = Size.forDevice(
    tv = 80,
    mobile = 36,
    tablet = 36,
).dp

@Composable
fun HorizontalContentSpacingInDp(): Dp = Size.forDevice(
    tv = 40,
    mobile = 8,
    tablet = 12,
).dp

@Suppress("MagicNumber")
@Composable
fun ScreenHorizontalPaddingInDp(): Dp = Size.forDevice(
    tv = 80,
    mobile = 24,
    tablet = 24,
    xr = 48,
).dp

/**
 * On TV this is 80 − 10 − 2 = 68 dp, so the rail's card padding and content padding add back up to
 * the screen padding.
 */
@Composable
fun RailHorizontalPaddingInDp(): Dp = ScreenHorizontalPaddingInDp() - CardPaddingInDp() -
    CardContentPaddingInDp()

@Suppress("MagicNumber")
@Composable
fun TalentHeaderInfoToButtonsSpacingInDp(): Dp = Size.forDevice(
    tv = 40,
    mobile = 16,
    tablet = 16,
).dp

@Composable
fun TalentHeaderBottomPaddingInDp(): Dp = Size.forDevice(
    tv = 261,
    mobile = 24,
    tablet = 24,
).dp

@Composable
fun SeasonsButtonsHeightInDp(): Dp = Size.forDevice(
    tv = 116,
    mobile = 64,
    tablet = 80,
).dp

@Composable
fun NavigationRailWidthInDp() = Size.forDevice(
    tablet = 92,
).dp

/**
 * Holds the same 92 as NavigationRailWidthInDp but in pixels, so the two values need to change
 * together.
 */
@Composable
fun NavigationRailWidthInPx() = Size.forDevice(
    tablet = 92,
).px

@Composable
fun ImageOrientationType?.imagePromoCardHeightInDp(): Dp {
    val height = Size.forDevice(
        tv = 185,
        mobile = 120,
        tablet = 120,
    ).dp

    val heightHorizontal = Size.forDevice(
        tv = 98,
        mobile = 80,
        tablet = 80,
    ).dp

    // As in imageHeightInDp, a null receiver gets the non-horizontal height.
    return if (this == ImageOrientationType.HORIZONTAL) {
        heightHorizontal
    } else {
        height
    }
}

@Composable
fun WindowInsetsDisplayCutoutMaxPaddingInDp(): Dp {
    // Reduces the four cutout insets to their largest value, starting the fold from the start
    // inset; the layout direction maps start and end to the physical sides.
    val safeInsets = WindowInsets.displayCutout.asPaddingValues()
    val direction = LocalLayoutDirection.current
    return listOf(
        safeInsets.calculateTopPadding(),
        safeInsets.calculateEndPadding(layoutDirection = direction),
        safeInsets.calculateBottomPadding(),
    ).fold(safeInsets.calculateStartPadding(layoutDirection = direction)) { maxDp, paddingDp ->
        maxOf(maxDp, paddingDp)
    }
}

@Composable
fun WindowInsetsDisplayCutoutEndPaddingInDp(): Dp {
    // Start and end are resolved against the current layout direction, so in right-to-left layouts
    // end is the left edge.
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateEndPadding(layoutDirection = LocalLayoutDirection.current)
}

@Composable
fun WindowInsetsDisplayCutoutStartPaddingInDp(): Dp {
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateStartPadding(layoutDirection = LocalLayoutDirection.current)
}

@Composable
fun WindowInsetsDisplayCutoutTopPaddingInDp(): Dp {
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateTopPadding()
}

/**
 * Treats the raw number as pixels and converts it with pxToSp; toInt truncates fractions, e.g.
 * 14.6 becomes 14.
 */
val TextUnit.nonScaledSpForTV
    @Composable
    get() = pxToSp(value.toInt())

@Composable
fun RailTitleVerticalPaddingInDp() = Size.forDevice(
    tv = 32,
    mobile = 12,
    tablet = 12,
).dp
