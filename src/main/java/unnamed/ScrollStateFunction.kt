/*
 * Takes two arguments and casts both to Float. According to kind, it then passes ref, scope and
 * those two values to a or b and returns that call's result.
 */
package unnamed

import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.foundation.pager.b
import androidx.compose.material3.carousel.a
import kotlin.jvm.internal.Ref

class ScrollStateFunction2(
    val ref: Ref.FloatRef,
    val scope: LazyLayoutScrollScope,
    val kind: Byte,
) : BinaryFunction {
    override fun invoke(
        scrolledBy: Any?,
        previousTarget: Any?,
    ): Any? {
        // Both arguments must be Float; any other type makes these casts throw.
        val scrolled = scrolledBy as Float
        val target = previousTarget as Float
        // kind 0 is the carousel scroll step, any other value the pager one
        return when (kind.toInt()) {
            0 -> a(ref, scope, scrolled, target)
            else -> b(ref, scope, scrolled, target)
        }
    }
}
