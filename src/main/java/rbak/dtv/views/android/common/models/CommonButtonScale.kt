/*
 * Wraps an unfocused and a focused scale factor, by default 1.0 and 1.1, so a focused TV button
 * grows by 10 percent. Only a TV conversion exists, through ButtonDefaults.scale.
 */
package rbak.dtv.views.android.common.models

import androidx.compose.runtime.Composable
import androidx.tv.material3.ButtonDefaults

class CommonButtonScale (
    private val scale: Float = 1.0f,
    private val focusedScale: Float = 1.1f
) {
    @Composable
    fun toTvButtonScale() =
        ButtonDefaults.scale(
            scale = scale,
            focusedScale = focusedScale
        )

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonButtonScale) return false

        // Float compareTo treats NaN as equal to NaN and 0.0 as different from -0.0, which keeps
        // equals consistent with Float.hashCode.
        if (scale.compareTo(other.scale) != 0) return false
        if (focusedScale.compareTo(other.focusedScale) != 0) return false

        return true
    }

    override fun hashCode(): Int {
        var result = scale.hashCode()
        result = 31 * result + focusedScale.hashCode()
        return result
    }

    override fun toString(): String {
        return "CommonButtonScale(scale=$scale, focusedScale=$focusedScale)"
    }


}
