/*
 * Builds the mobile border set as a new anonymous Borders object on each call; thin, medium and
 * thick alias none, so changing the zero dimension changes all four.
 */
package rbak.dtv.foundation.android.themes.mobile

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import unnamed.DimensionsHolder as Dimens
import unnamed.Borders as ThemeBorders

// Every border width is the zero dimension.
@Composable
internal fun getMobileBorders(): ThemeBorders {
    val zero = Dimens.Default.zero().dp
    return object : ThemeBorders {
        override val none: Dp = zero
        override val thin: Dp = none
        override val medium: Dp = none
        override val thick: Dp = none
    }
}
