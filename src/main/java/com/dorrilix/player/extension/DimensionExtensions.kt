/*
 * Composable helpers that turn per-device dimension tables into Dp, pixel or Size values for
 * layout, plus readers for display-cutout insets and two TextUnit adjusters. Most sizes come from
 * Size.forDevice with tv, mobile and tablet values, and derived spacings combine several of those
 * results arithmetically. The header height picks its formula from LocalDeviceType and, on
 * tablet-like devices, from the orientation. Every function reads composition locals or other
 * composables, so each can only be called during composition.
 */
package com.dorrilix.player.extension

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
import androidx.compose.ui.unit.sp

import rbak.platform.extensions.getDeviceOrientation
import rbak.theme.android.extensions.ScreenHeightInDp
import rbak.theme.android.extensions.ScreenWidthInDp
import rbak.theme.android.extensions.Value
import rbak.theme.android.extensions.pxToSp

import unnamed.DeviceOrientation
import unnamed.DeviceType
import rbak.theme.android.extensions.Size
import unnamed.LocalDeviceType

@Composable
fun NavigationRailWidthInPx(): Int {
    return Size
        .forDevice(tablet = 92)
        .px
}

@Composable
fun NavigationRailWidthInDp(): Dp {
    return Size
        .forDevice(tablet = 92)
        .dp
}

@Composable
fun CardContentPaddingInDp(): Dp {
    return Size
        .forDevice(tv = 2, mobile = 0, tablet = 0)
        .dp
}

@Composable
fun CardRoundedCornerShapeSizeInDp(): Dp {
    return Size
        .forDevice(tv = 12, mobile = 8, tablet = 8)
        .dp
}

@Composable
fun RoundedCornerShapeSizeInDp(): Dp {
    return Size
        .forDevice(tv = 8, mobile = 8, tablet = 8)
        .dp
}

@Composable
fun HorizontalContentSpacingInDp(): Dp {
    return Size
        .forDevice(tv = 40, mobile = 8, tablet = 12)
        .dp
}

@Composable
fun HorizontalPaddingInDp(): Dp {
    return Size
        .forDevice(tv = 80, mobile = 24, tablet = 24)
        .dp
}

@Composable
fun CardPaddingInDp(): Dp {
    return Size
        .forDevice(tv = 10, mobile = 0, tablet = 0)
        .dp
}

@Composable
fun HorizontalSpacingInDp(): Dp {
    val horizontalContentSpacing = HorizontalContentSpacingInDp()
    val cardContentPadding = CardContentPaddingInDp()
    val cardPadding = CardPaddingInDp()

    // On TV this gives 40 + 2 - 10 = 32 dp, and on mobile 8 + 0 - 0 = 8 dp.
    return horizontalContentSpacing + cardContentPadding - cardPadding
}

@Composable
fun RailHorizontalPaddingInDp(): Dp {
    val horizontalPadding = HorizontalPaddingInDp()
    val cardPadding = CardPaddingInDp()
    val cardContentPadding = CardContentPaddingInDp()

    // On TV this gives 80 - 10 - 2 = 68 dp, and on mobile and tablet 24 - 0 - 0 = 24 dp.
    return horizontalPadding - cardPadding - cardContentPadding
}

@Composable
fun RailVerticalPaddingInDp(): Dp {
    return Size
        .forDevice(tv = 80, mobile = 36, tablet = 36)
        .dp
}

@Composable
fun RailTitleVerticalPaddingInDp(): Dp {
    return Size
        .forDevice(tv = 32, mobile = 12, tablet = 12)
        .dp
}

@Composable
fun HeaderContainerHeightInDp(): Dp {
    // The when is the return expression, so every DeviceType value needs a branch here, and a new
    // device type will not compile until one is added.
    return when (LocalDeviceType.current.deviceType) {
        DeviceType.MOBILE -> {
            // Using the shorter screen side keeps the height the same in both orientations; a 400
            // x 800 dp screen gives 400 * 0.75 = 300 dp.
            val smallestScreenSizeInDp = ScreenHeightInDp().coerceAtMost(ScreenWidthInDp())
            smallestScreenSizeInDp * 0.75f
        }
        // On TV the header takes the full screen height.
        DeviceType.TV -> ScreenHeightInDp() * 1.0f
        // In landscape, the width left beside the navigation rail is divided by 1.77; a 1280 dp
        // wide screen gives (1280 - 92) / 1.77, about 671 dp.
        DeviceType.TABLET, DeviceType.XR, DeviceType.HORIZON_OS -> if (getDeviceOrientation() == DeviceOrientation.LANDSCAPE) {
            (ScreenWidthInDp() - NavigationRailWidthInDp()) / 1.77f
        } else {
            val heightThatFits16By9Ratio = ScreenWidthInDp() / 1.77f
            val maxHeightAllowed = Size
                .forDevice(tablet = 550)
                .dp

            // In portrait, 800 dp wide gives about 452 dp, under the 550 cap, while 1000 dp wide
            // gives about 565 dp, which is capped to 550.
            heightThatFits16By9Ratio.coerceAtMost(maxHeightAllowed)
        }
    }
}

@Composable
fun HeaderCardContentWidthInDp(): Dp {
    // The width is cut to whole dp so it fits the Int-based table; 411.4 dp becomes 411.
    val screenWidthInDp = ScreenWidthInDp().value.toInt()
    val landscapeMaxContentWidth = Value.forOrientation(408, 424)

    return Size
        .forDevice(tv = 820, mobile = screenWidthInDp, tablet = landscapeMaxContentWidth)
        .dp
}

/**
 * The result is returned as Size rather than Dp, so callers choose .dp or .px themselves.
 */
@Composable
fun ChannelCardHeight(): Size {
    return Size
        .forDevice(tv = 230, mobile = 96, tablet = 83)

}

@Composable
fun ChannelCardWidth(): Size {
    return Size
        .forDevice(tv = 410, mobile = 169, tablet = 147)

}

@Composable
fun WindowInsetsDisplayCutoutStartPaddingInDp(): Dp {
    // Start and end depend on layout direction; in a right-to-left layout, start is the right
    // edge.
    val layoutDirection = LocalLayoutDirection.current
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateStartPadding(layoutDirection)
}

@Composable
fun WindowInsetsDisplayCutoutTopPaddingInDp(): Dp {
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateTopPadding()
}

@Composable
fun WindowInsetsDisplayCutoutEndPaddingInDp(): Dp {
    val layoutDirection = LocalLayoutDirection.current
    return WindowInsets.displayCutout
        .asPaddingValues()
        .calculateEndPadding(layoutDirection)
}

/**
 * With cutout insets of start 0, top 24, end 0 and bottom 0, this returns 24 dp.
 */
@Composable
fun WindowInsetsDisplayCutoutMaxPaddingInDp(): Dp {
    val paddingValues = WindowInsets.displayCutout.asPaddingValues()
    val layoutDirection = LocalLayoutDirection.current

    // Seeded with the start side, then each other side is folded in, keeping the larger.
    var maxPadding = paddingValues.calculateStartPadding(layoutDirection)

    val results = arrayOf(
        paddingValues.calculateTopPadding(),
        paddingValues.calculateEndPadding(layoutDirection),
        paddingValues.calculateBottomPadding(),
    )

    results.forEach {
        maxPadding = maxPadding.coerceAtLeast(it)
    }

    return maxPadding
}

@Composable
fun SeasonsButtonsHeightInDp(): Dp {
    return Size
        .forDevice(
            tv = 116,
            mobile = 64,
            tablet = 80,
        )
        .dp
}

// Sp value with the current font scale divided out.
inline val TextUnit.nonScaledSpForMobile: TextUnit
    /**
     * With a font scale of 1.3, 16.sp becomes about 12.3.sp, which draws at the size 16.sp has
     * with no scaling.
     */
    @Composable
    get() = (this.value / LocalDensity.current.fontScale).sp

// Treats the sp value as a pixel count and converts it back to sp.
inline val TextUnit.nonScaledSpForTV: TextUnit
    /**
     * The value is cut to an Int before conversion, so 14.5 is treated as 14.
     */
    @Composable
    get() = pxToSp(this.value.toInt())
