/*
 * A two-argument function whose behaviour is picked by classId. Ids 0 to 14 compare values and
 * return a Boolean, sometimes comparing the key of a MapEntry instead of the entry. Id 20 counts
 * elements. The other ids pass the arguments, after casting them, to save or helper functions. A
 * wrong argument type throws ClassCastException instead of returning false.
 */
package unnamed

import android.graphics.Matrix
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.RangeSliderState
import androidx.compose.material3.pulltorefresh.PullToRefreshStateImpl
import androidx.compose.runtime.saveable.SaverKt
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.platform.DeviceRenderNode
import androidx.compose.ui.platform.RenderNodeLayer
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SaversKt
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import rbak.dtv.foundation.android.views.shared.railListKeyFor
import rbak.dtv.foundation.android.views.shared.saveLazyListState

// API: kotlin.jvm.functions.Function2
class SaverEqualityFunction(private val classId: Byte) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when (classId) {
            // Ids 0, 5 and 6 compare p1 with the key of entry p2; ids 1 to 4 compare p1 and p2
            // directly.
            0.toByte() -> p1 == (p2 as MapEntry).key
            1.toByte() -> p1 == p2
            2.toByte() -> p1 == p2
            3.toByte() -> p1 == p2
            4.toByte() -> p1 == p2
            5.toByte() -> p1 == (p2 as MapEntry).key
            6.toByte() -> p1 == (p2 as MapEntry).key
            // Ids 7, 8, 11 and 12 compare the keys of two entries; ids 9, 10, 13 and 14 compare
            // the key of p1 with p2.
            7.toByte() -> (p1 as MapEntry).key == (p2 as MapEntry).key
            8.toByte() -> (p1 as MapEntry).key == (p2 as MapEntry).key
            9.toByte() -> (p1 as MapEntry).key == p2
            10.toByte() -> (p1 as MapEntry).key == p2
            11.toByte() -> (p1 as MapEntry).key == (p2 as MapEntry).key
            12.toByte() -> (p1 as MapEntry).key == (p2 as MapEntry).key
            13.toByte() -> (p1 as MapEntry).key == p2
            14.toByte() -> (p1 as MapEntry).key == p2
            // Ids 15, 16 and 18 save the given state inside a SaverScope.
            15.toByte() -> PullToRefreshStateImpl.a(p1 as SaverScope, p2 as PullToRefreshStateImpl)
            16.toByte() -> saveLazyListState(p1 as SaverScope, p2 as LazyListState)
            17.toByte() -> {
                // p2 is the index: rail r and 3 give railListKeyFor(3, r).
                val rail = p1 as Rail
                railListKeyFor(p2 as Int, rail)
            }
            18.toByte() -> RangeSliderState.Companion.b(p1 as SaverScope, p2 as RangeSliderState)
            // Id 19 passes a render node and a matrix, not a saver scope.
            19.toByte() -> RenderNodeLayer.a(p1 as DeviceRenderNode, p2 as Matrix)
            20.toByte() -> {
                // Counts elements: the element itself is only type-checked
                val count = p1 as Int
                // Starting at 0 and applied to three elements one after another, this gives 3.
                p2 as ContextElement
                count + 1
            }
            // Ids 21 to 28 save p2 in the scope; any other id treats p2 as a list to save.
            21.toByte() -> SaverKt.a(p1 as SaverScope, p2)
            22.toByte() -> SaversKt.n(p1 as SaverScope, p2 as AnnotatedString)
            23.toByte() -> SaversKt.p(p1 as SaverScope, p2 as TextDecoration)
            24.toByte() -> SaversKt.g(p1 as SaverScope, p2 as TextGeometricTransform)
            25.toByte() -> SaversKt.e(p1 as SaverScope, p2 as TextIndent)
            26.toByte() -> SaversKt.W(p1 as SaverScope, p2 as FontWeight)
            27.toByte() -> SaversKt.Y(p1 as SaverScope, p2 as LinkAnnotation.Url)
            28.toByte() -> SaversKt.Z(p1 as SaverScope, p2 as BaselineShift)
            else -> SaversKt.g0(p1 as SaverScope, p2 as List<*>)
        }
    }
}
