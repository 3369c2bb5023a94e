/*
 * Wraps one Compose Shape so that mobile buttons use it directly and TV buttons receive it as a
 * button shape.
 */
package rbak.views.android.common.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonShape as TvButtonShape

data class CommonButtonShape(val shape: Shape){
    @Composable
    fun toMobileButtonShape() = shape

    /**
     * Only the base shape is passed, so the other states take the defaults of
     * ButtonDefaults.shape.
     */
    @Composable
    fun toTvButtonShape(): TvButtonShape {
        return ButtonDefaults.shape(shape = shape)
    }
}
