/*
 * Provides the EPG pill styling: a fixed-height, fully rounded colored background, plus its shared
 * height and horizontal content padding.
 */
package rbak.dtv.foundation.android.screens.epg.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import unnamed.DimensionsHolder

/**
 * Clip comes before background so the color is painted inside the circle shape; swapping them
 * would paint a rectangle.
 */
fun Modifier.epgPill(height: Dp, color: Color): Modifier =
    height(height).clip(CircleShape).background(color)

val EpgPillHeight: Dp
    @Composable
    get() = DimensionsHolder.forDevice(mobile = 36, tablet = 36).dp

/**
 * Only horizontal padding is set, leaving vertical spacing to the fixed pill height.
 */
val EpgPillContentPadding: PaddingValues
    @Composable
    get() = PaddingValues(
        horizontal = DimensionsHolder.forDevice(mobile = 12, tablet = 12).dp,
    )
