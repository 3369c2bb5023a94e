/*
 * Wraps a single Shape for buttons. The TV conversion wraps it through ButtonDefaults.shape into
 * the ButtonShape that TV buttons require, while the mobile conversion returns the shape
 * unchanged. Equality and hashing delegate to the wrapped shape.
 */
package rbak.dtv.views.android.common.models

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape
import androidx.tv.material3.ButtonDefaults
import androidx.tv.material3.ButtonShape

class CommonButtonShape (
    private val shape: Shape,
) {
    @Composable
    fun toTvButtonShape(): ButtonShape {
        return ButtonDefaults.shape(shape = shape)
    }

    @Composable
    fun toMobileButtonShape(): Shape {
        return shape
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonButtonShape) return false

        // Two wrappers are equal only when their Shape instances are equal under that shape's own
        // equals.
        if (shape != other.shape) return false

        return true
    }

    override fun hashCode(): Int {
        return shape.hashCode()
    }

    override fun toString(): String {
        return "CommonButtonShape(shape=$shape)"
    }


}
