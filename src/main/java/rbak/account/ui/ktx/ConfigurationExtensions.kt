package rbak.account.ui.ktx

import android.content.res.Configuration
import android.util.DisplayMetrics
import androidx.compose.ui.geometry.Size

/**
 * The screen's size in pixels: its size in dp at the configuration's density.
 */
fun Configuration.getScreenSizeInPx(): Size {
    val density = densityDpi.toFloat() / DisplayMetrics.DENSITY_DEFAULT
    return Size(screenWidthDp * density, screenHeightDp * density)
}
