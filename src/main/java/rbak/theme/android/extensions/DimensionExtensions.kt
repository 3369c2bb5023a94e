/*
 * Composable helpers that convert between screen pixels, dp and sp with the current LocalDensity,
 * plus text-style helpers that cancel the user's font scale. Screen size comes from the
 * WindowManager of LocalContext, using display metrics below API R and the current window's bounds
 * from R on. TextStyle.nonScaled chooses its path by the device type in deviceTypeLocal.
 */
package rbak.theme.android.extensions

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import kotlin.math.roundToInt
import unnamed.DeviceType
import unnamed.deviceTypeLocal

@Composable
@ReadOnlyComposable
fun ScreenHeightInDp(): Dp {
    val configuration = LocalContext.current
    val windowManager = configuration.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    // Below R the size comes from the default display's metrics; from R it is the current window's
    // bounds, system-bar insets included.
    val displayHeight = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        DisplayMetrics().apply { windowManager.defaultDisplay.getMetrics(this) }.heightPixels
    } else {
        windowManager.currentWindowMetrics.bounds.height()
    }

    // Example: 2400 px at density 3 gives 800 dp.
    return with(LocalDensity.current) { displayHeight.toDp() }
}

@Composable
@ReadOnlyComposable
fun ScreenHeightInDpValue(): Int {
    // Truncates, so 411.43 dp becomes 411.
    return ScreenHeightInDp().dpToInt()
}

@Composable
@ReadOnlyComposable
fun ScreenWidthInDp(): Dp {
    val configuration = LocalContext.current
    val windowManager = configuration.getSystemService(Context.WINDOW_SERVICE) as WindowManager

    val screenWidthInPx = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
        DisplayMetrics().apply { windowManager.defaultDisplay.getMetrics(this) }.widthPixels
    } else {
        windowManager.currentWindowMetrics.bounds.width()
    }

    return with(LocalDensity.current) { screenWidthInPx.toDp() }
}

@Composable
@ReadOnlyComposable
fun ScreenWidthInDpValue(): Int {
    return ScreenWidthInDp().dpToInt()
}

@Composable
@ReadOnlyComposable
fun ScreenWidthInPx(): Int {
    val screenWidthInDp = ScreenWidthInDp()

    // Goes px to dp and back to px, then truncates the float to a whole pixel.
    return screenWidthInDp.dpToPx().toInt()
}

@Composable
@ReadOnlyComposable
fun Dp.dpToInt(): Int {
    return this.value.toInt()
}

@Composable
@ReadOnlyComposable
fun Dp.dpToPx(): Float {
    return with(LocalDensity.current) { this@dpToPx.toPx() }
}

/**
 * Dividing by fontScale cancels the user's font scale: 16 sp at fontScale 1.3 becomes about 12.31
 * sp, which renders like 16 sp at scale 1.
 */
@get:Composable
@get:ReadOnlyComposable
val TextUnit.nonScaledSpForMobile: TextUnit
    get() = (value / LocalDensity.current.fontScale).sp
/**
 * Unspecified passes through unchanged. Any other value counts as design pixels: it is scaled by
 * tvDesignScaleFactor, rounded and turned back into sp. Example: 24 at factor 1 gives 24 px, which
 * is 12 sp at density 2 and fontScale 1.
 */
@get:Composable
@get:ReadOnlyComposable
val TextUnit.nonScaledSpForTV: TextUnit
    get() = if (this == TextUnit.Unspecified) this else pxToSp(px = (tvDesignScaleFactor() * value).roundToInt())

@Composable
@ReadOnlyComposable
fun TextStyle.nonScaled(): TextStyle =
    when (deviceTypeLocal.current.deviceType()) {
        // Only the TV branch also rewrites lineHeight; on other devices merge keeps the existing
        // lineHeight.
        DeviceType.TV ->
            merge(
                fontSize = fontSize.nonScaledSpForTV,
                lineHeight = lineHeight.nonScaledSpForTV,
            )

        else ->
            merge(
                fontSize = fontSize.nonScaledSpForMobile,
            )
    }

@Composable
@ReadOnlyComposable
fun pxToDp(px: Float): Dp {
    return with(LocalDensity.current) { px.toDp() }
}

@Composable
@ReadOnlyComposable
fun Int.pxToDp(): Dp = pxToDp(toFloat())

@Composable
@ReadOnlyComposable
@JvmName("floatPxToDp")
fun Float.pxToDp(): Dp = pxToDp(this)

/**
 * Int toSp divides the pixels by density times fontScale.
 */
@Composable
@ReadOnlyComposable
fun pxToSp(px: Int): TextUnit {
    return with(LocalDensity.current) { px.toSp() }
}
