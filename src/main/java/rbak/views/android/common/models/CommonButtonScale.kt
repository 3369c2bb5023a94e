/*
 * Pairs a resting and a focused scale factor and turns them into a TV Material 3 button scale.
 */
package rbak.views.android.common.models

import androidx.compose.runtime.Composable
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonScale as TvButtonScale

data class CommonButtonScale(
    val scale: Float,
    val focusedScale: Float
){
    // The resting scale is always 1.
    constructor(focusedScale: Float = 1.05f) : this(1f, focusedScale)

    /**
     * CommonButtonScale() gives scale 1 and focusedScale 1.05, so a focused TV button grows by 5%.
     */
    @Composable
    fun toTvButtonScale(): TvButtonScale {
        return ButtonDefaults.scale(
            scale = scale,
            focusedScale = focusedScale
        )
    }
}
