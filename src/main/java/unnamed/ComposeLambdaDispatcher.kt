/*
 * Packs many different three-argument callbacks into one class. The kind byte picks a branch of
 * invoke, which casts the captured values and the call arguments to that branch's types. Each
 * branch then either forwards them to one target function or, for kind 2 and for any byte outside
 * 0 to 12, does the work inline. Fields are declared in the order first, third, second, so
 * branches read them by name. A value of the wrong type fails with ClassCastException only when
 * invoke runs, not at construction.
 */
package unnamed

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.DragHandleSizes
import androidx.compose.material3.carousel.CarouselItemScopeImpl
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection
import rbak.account.ui.countryOfResidence.CountryConsentViewModel
import rbak.dtv.foundation.android.common.DisplayedPaginatedItem
import rbak.dtv.foundation.android.common.PaginatedContent
import kotlin.math.roundToInt

class ComposeLambdaDispatcher(private val first: Any?, private val third: Any?, private val second: Any?, private val kind: Byte) :
    Function3<Any?, Any?, Any?, Any?> {
    /**
     * Builds a kind 8 instance, putting the nullable Int in second and the function in third,
     * where branch 8 reads them.
     */
    constructor(first: DropdownOptions, second: Int?, third: Function1<*, *>) : this(
        first,
        third,
        second,
        8.toByte(),
    )

    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?,
    ): Any? {
        // Branches 0, 1, 4, 5 and 7 to 12 expect a scope or Modifier, a Composer and an Int.
        // Branches 3, 6 and the default expect geometry or measuring arguments instead, so callers
        // must match the kind.
        when (kind) {
            0.toByte() ->
                return rbak.store.android.accountability.common.test.renderDropdownItems(
                    first as List<*>,
                    third as Function1<*, *>,
                    second as Function1<*, *>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int,
                )

            1.toByte() ->
                return androidx.compose.material.b(
                    first as Function2<*, *, *>,
                    third as Function2<*, *, *>,
                    second as Function3<*, *, *, *>,
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int,
                )

            2.toByte() -> {
                val third = third as SymbolImpl
                val second = second as ContextHolder

                // Kind 2 ignores p1 to p3. While first holds the NO_VALUE sentinel nothing is
                // delivered; otherwise first and the context from second go to the handler of the
                // symbol in third. Unit is returned either way.
                if (first !== Sentinels.NO_VALUE) {
                    CallbackUtils.invokeHandler(third.handler, first, second.context)
                }
                return Unit
            }

            3.toByte() ->
                return CarouselItemScopeImpl.a(
                    first as CarouselItemScopeImpl,
                    third as Shape,
                    second as Density,
                    p1 as Path,
                    p2 as Size,
                    p3 as LayoutDirection,
                )

            4.toByte() ->
                return com.dorrilix.player.chromecast.view.mobile.fullScreenPlayerControls(
                    first as Function0<*>,
                    third as Function1<*, *>,
                    second as Function0<*>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int,
                )

            5.toByte() ->
                return rbak.account.ui.countryOfResidence.consentSwitchContent(
                    first as InlinePadding,
                    third as Modifier,
                    second as CountryConsentViewModel,
                    p1 as Modifier,
                    p2 as Composer,
                    p3 as Int,
                )

            6.toByte() ->
                return androidx.compose.material3.f(
                    first as DragHandleSizes,
                    third as State<*>,
                    second as MutableState<*>,
                    p1 as MeasureScope,
                    p2 as Measurable,
                    p3 as Constraints,
                )

            7.toByte() ->
                return rbak.dtv.foundation.android.screens.epg.common.v2.renderTabletContentSlot(
                    first as EpgProgram,
                    third as String,
                    second as Function0<*>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int,
                )

            8.toByte() ->
                return rbak.views.android.common.views.mobile.renderDropdownItems(
                    first as DropdownOptions,
                    second as Int?,
                    third as Function1<*, *>,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int,
                )

            9.toByte() ->
                return rbak.dtv.foundation.android.common.paginatedItemContent(
                    first as DefaultConfirmDeleteReminderUseCase,
                    third as DisplayedPaginatedItem,
                    second as PaginatedContent,
                    p1 as LazyItemScope,
                    p2 as Composer,
                    p3 as Int,
                )

            10.toByte() ->
                return coil3.compose.a(
                    first as Function4<*, *, *, *, *>,
                    third as Function4<*, *, *, *, *>,
                    second as Function4<*, *, *, *, *>,
                    p1 as AsyncImageSlotScope,
                    p2 as Composer,
                    p3 as Int,
                )

            11.toByte() ->
                return rbak.store.android.inapppurchase.ui.components.currentPlanCardDetails(
                    first as Modifier,
                    third as CurrentPlanProduct,
                    second as String,
                    p1 as ColumnScope,
                    p2 as Composer,
                    p3 as Int,
                )

            12.toByte() ->
                return androidx.tv.material3.b(
                    first as Function2<*, *, *>,
                    third as Function2<*, *, *>,
                    second as Function2<*, *, *>,
                    p1 as RowScope,
                    p2 as Composer,
                    p3 as Int,
                )

            else -> {
                // The default branch measures one child scaled by two animated values, x from
                // first and y from third, about an optional pivot from second.
                val first = first as Animatable<*, *>
                val second = second as ScalePivot?
                val third = third as Animatable<*, *>

                // Bare casts smart-cast p1 to p3 for the code below; a wrong argument type throws
                // before anything is measured.
                p1 as MeasureScope

                p2 as Measurable

                p3 as Constraints

                // Both Animatables must hold numbers, or these casts throw.
                val xScale = (first.value as Number).toFloat()
                val yScale = (third.value as Number).toFloat()
                // Without a pivot the top-left corner stays fixed and scaled content grows right
                // and down.
                val pivotX = second?.pivotX ?: 0f
                val pivotY = second?.pivotY ?: 0f

                // An unbounded side (e.g. inside a scrolling list) takes the content's own size.
                val originalWidth = if (p3.hasBoundedWidth) p3.maxWidth else p2.maxIntrinsicWidth(p3.maxHeight)
                // Height is chosen after width, so an unbounded height asks for the intrinsic
                // height at the width just picked.
                val originalHeight = if (p3.hasBoundedHeight) p3.maxHeight else p2.maxIntrinsicHeight(originalWidth)

                // The scale changes the measured size rather than being drawn on top: width 100
                // with xScale 1.5 gives 150, and a negative scale is clamped to zero.
                val scaledWidth = (originalWidth * xScale).roundToInt().coerceAtLeast(0)
                val scaledHeight = (originalHeight * yScale).roundToInt().coerceAtLeast(0)

                val childConstraints = Constraints.fixed(
                    scaledWidth,
                    scaledHeight,
                )

                val child = p2.measure(childConstraints)
                // The layout reports the unscaled size, so neighbours keep their places while the
                // child overflows or leaves a gap.
                return p1.layout(
                    width = originalWidth,
                    height = originalHeight,
                ) {
                    // Offsets keep the pivot point in place: 100 scaled to 150 with pivotX 0.5
                    // gives x = -25, overflowing 25 on each side; scaled to 50 it gives x = 25.
                    val x = -((scaledWidth - originalWidth) * pivotX)
                    val y = -((scaledHeight - originalHeight) * pivotY)
                    // placeRelative mirrors x in a right-to-left layout.
                    child.placeRelativeWithLayer(x.roundToInt(), y.roundToInt())
                }
            }
        }
    }
}
