/*
 * Wraps a Brush as a one-argument draw function whose caseIndex picks the behaviour: case 0
 * registers a with-content draw step on a CacheDrawScope, case 1 draws the content and then a
 * brush rectangle over it, and the later cases fill a DrawScope with the brush through helper
 * functions or drawRect.
 */
package unnamed

import androidx.compose.ui.draw.CacheDrawScope
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import rbak.dtv.foundation.android.cards.tv.drawGradientRect
import rbak.dtv.foundation.android.screens.epg.common.v2.drawBrushRect
import rbak.dtv.foundation.android.screens.epg.drawV1GradientRect

public class BrushDrawLambda : Function1<Any?, Any?> {
    public val caseIndex: Byte

    public val brush: Brush

    constructor(brush: Brush, caseIndex: Byte) {
        this.caseIndex = caseIndex
        this.brush = brush
    }
    @Suppress("UNCHECKED_CAST")
    public override fun invoke(p1: Any?): Any? {
        if (caseIndex <= 0) {
            // The registered step is a case-1 instance with the same brush, so the content is
            // drawn before the brush.
            return (p1 as CacheDrawScope).onDrawWithContent(BrushDrawLambda(brush, 1) as ContentDrawScope.() -> Unit)
        }
        if (caseIndex <= 1) {
            val scope = p1 as ContentDrawScope
            scope.drawContent()
            scope.drawRect(brush)
            return Unit
        }
        if (caseIndex <= 2) {
            return drawV1GradientRect(brush, p1 as DrawScope)
        }
        if (caseIndex <= 3) {
            return drawBrushRect(brush, p1 as DrawScope)
        }
        if (caseIndex <= 4) {
            (p1 as DrawScope).drawRect(brush)
            return Unit
        }
        // Any index above 4 lands here, and a negative index acts as 0.
        return drawGradientRect(brush, p1 as DrawScope)
    }
}
