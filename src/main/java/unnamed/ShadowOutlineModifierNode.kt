/*
 * Draws a fill with a shadow layer in the node's shape, then draws the node's content on top. On
 * the first draw it creates a Compose Paint, takes its framework paint and configures the shadow.
 * The outline comes from a ShapeOutlineCache that is built once and kept across draws.
 */
package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.node.DrawModifierNode

class ShadowOutlineModifierNode : Modifier.Node(), DrawModifierNode {
    lateinit var shape: Shape
    var shadowRadius: Float = 0f
    var shadowColor: Color = Color.Transparent
    var fillPaint: Paint? = null
    var frameworkPaint: android.graphics.Paint? = null
    var outlineProvider: ShapeOutlineCache? = null

    /**
     * Gives the fill the shadow color's hue with zero alpha and puts the full shadowColor on a
     * shadow layer with zero offsets, centred on the shape. It must run after frameworkPaint is
     * set, and later changes to shadowColor or shadowRadius reach the paint only when it is called
     * again.
     */
    fun updateFrameworkPaint() {
        val colorWithoutAlpha = shadowColor.copy(alpha = 0f)
        frameworkPaint!!.color = colorWithoutAlpha.toArgb()
        frameworkPaint!!.setShadowLayer(
            shadowRadius,
            0f,
            0f,
            shadowColor.toArgb(),
        )
    }

    override fun draw(scope: ContentDrawScope) {
        val canvas = scope.drawContext.canvas
        if (fillPaint == null) {
            fillPaint = Paint()
            frameworkPaint = fillPaint!!.asFrameworkPaint()
            updateFrameworkPaint()
        }
        // The cache is built on the first draw and reused; every draw passes the current shape,
        // size and layout direction to outlineFor.
        val outlineProvider = outlineProvider ?: ShapeOutlineCache(
            shape,
            scope.size,
            scope.layoutDirection,
            scope,
        ).also { outlineProvider = it }

        val outline = outlineProvider.outlineFor(
            shape,
            scope.size,
            scope.layoutDirection,
            scope,
        )

        when (outline) {
            is Outline.Rectangle -> {
                canvas.drawRect(outline.rect, fillPaint!!)
            }

            is Outline.Rounded -> {
                // Only the top-left radius is used; it is applied to all four corners across the
                // full node size.
                val topLeftCornerRadius = outline.roundRect.topLeftCornerRadius
                canvas.drawRoundRect(
                    left = 0f,
                    top = 0f,
                    right = scope.size.width,
                    bottom = scope.size.height,
                    radiusX = topLeftCornerRadius.x,
                    radiusY = topLeftCornerRadius.y,
                    paint = fillPaint!!,
                )
            }

            is Outline.Generic -> {
                canvas.drawPath(outline.path, fillPaint!!)
            }

            else -> {
                // In this branch the method returns before drawContent, so the content is not
                // drawn.
                CoroutineErrors.noWhenBranchMatched()
                return
            }
        }

        scope.drawContent()
    }
}
