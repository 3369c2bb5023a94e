/*
 * Draws path overlays onto a Compose DrawScope for each interval in owner.content. For every
 * interval it looks up start and end entries in owner.segments and can outline them in blue with a
 * white copy offset by 2 px. It then takes the start entry's path and computes its points. It
 * draws that path's lines and labels twice: first in a shadow color shifted 1 px, then in the
 * normal colors. drawShadow, drawLines and drawLabels choose which parts are drawn.
 */
package unnamed

import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb

// Dibuja los paths directamente en el DrawScope
internal class PathOverlayDrawer(
    private val owner: OverlayState,
    private val drawShadow: Boolean,
    private val drawLines: Boolean,
    private val drawLabels: Boolean
) : Function1<DrawScope, Unit> {

    override fun invoke(scope: DrawScope) {
        val segments = owner.segments

        // Shared by every outline call in the loop: 10 px dashes with 10 px gaps.
        val dashPathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
        owner.content.intervals.forEach { interval ->
            val bhInterval = interval as OverlayInterval

            // Slot 0 supplies the start entry and slot 1 the end entry for the same interval
            // index.
            val start = segments.lookup(0, bhInterval.index).start
            val end = segments.lookup(1, bhInterval.index).end

            if (drawShadow) {
                OverlayState.drawOutline(scope, start, dashPathEffect, Color.Blue)
                OverlayState.drawOutline(scope, end, dashPathEffect, Color.Blue)

                // Draws a white copy 2 px right and down of the blue outlines. The finally block
                // undoes the shift even if drawing throws, so later intervals are not offset.
                scope.drawContext.transform.translate(2f, 2f)
                try {
                    OverlayState.drawOutline(scope, start, dashPathEffect, Color.White)
                    OverlayState.drawOutline(scope, end, dashPathEffect, Color.White)
                } finally {
                    scope.drawContext.transform.translate(-2f, -2f)
                }
            }

            // All paints and buffers below are created again for each interval.
            val nativePaintAdapter = PathPainter();
            val canvasRect = Rect()

            val oldColor = Color(-21965)
            val borderColor = Color(-2067046)
            val textColor = Color(-13391360)
            val textHaloColor = Color(-13391360)

            val basePaint = Paint().apply {
                isAntiAlias = true
                color = oldColor.toArgb()
                strokeWidth = 2f
                style = Paint.Style.STROKE
            }

            nativePaintAdapter.strokePaint = Paint().apply {
                isAntiAlias = true
                color = borderColor.toArgb()
                strokeWidth = 2f
                style = Paint.Style.STROKE
            }

            val dashedPaint = Paint().apply {
                isAntiAlias = true
                color = textColor.toArgb()
                strokeWidth = 2f
                style = Paint.Style.STROKE
            }

            val textPaint = Paint().apply {
                isAntiAlias = true
                color = textHaloColor.toArgb()
                textSize = 23f
            }

            nativePaintAdapter.fillPaint = Paint().apply {
                isAntiAlias = true
            }

            dashedPaint.pathEffect = DashPathEffect(floatArrayOf(4f, 8f), 0f)

            // coordinates (100 floats) and palParams2 (50 ints) are handed to computePoints, and
            // points keeps its result for drawLabels.
            nativePaintAdapter.coordinates = FloatArray(100)

            val len = 50

            val palParams2 = IntArray(len)

            val nativeCanvas = scope.drawContext.canvas.nativeCanvas

            val startBH = start.interval.index
            val pasmo = segments.lookup(0, startBH)
            val nab = pasmo.path

            // The canvas bounds, truncated to whole pixels, are passed to drawLabels in both
            // passes.
            val vw = scope.size.width.toInt()
            val vh = scope.size.height.toInt()

            nativePaintAdapter.points = nab.computePoints(nativePaintAdapter.coordinates, palParams2, null)

            // Asegurar tamaño de FloatArray
            val fltArray = nativePaintAdapter.lineBuffer as FloatArray?
            if (fltArray == null || fltArray.size != 124) {
                nativePaintAdapter.lineBuffer = FloatArray(124)
                nativePaintAdapter.path = Path()
            }

            // Primera pasada: sombra semitransparente desplazada 1px
            nativeCanvas.translate(1f, 1f)
            // basePaint, fillPaint, strokePaint and dashedPaint are all recolored for the shadow
            // pass, so their colors must be restored before the second draw.
            basePaint.color = 0x77000000
            nativePaintAdapter.fillPaint.color = 0x77000000
            nativePaintAdapter.strokePaint.color = 0x77000000
            dashedPaint.color = 0x77000000

            // The line buffer is written once and drawn in both passes.
            nab.writeLines(62, nativePaintAdapter.lineBuffer as FloatArray)
            if (drawLines) {
                nativeCanvas.drawLines(nativePaintAdapter.lineBuffer as FloatArray, basePaint)
            }
            if (drawLabels) {
                nativePaintAdapter.drawLabels(nativeCanvas, nativePaintAdapter.points, nab, vw, vh)
            }

            basePaint.color = oldColor.toArgb()
            nativePaintAdapter.strokePaint.color = borderColor.toArgb()
            nativePaintAdapter.fillPaint.color = borderColor.toArgb()
            dashedPaint.color = textColor.toArgb()

            // Undoes the 1 px shift so the second pass lands at the true position, on top of the
            // shadow.
            nativeCanvas.translate(-1f, -1f)
            if (drawLines) {
                nativeCanvas.drawLines(nativePaintAdapter.lineBuffer as FloatArray, basePaint)
            }
            if (drawLabels) {
                nativePaintAdapter.drawLabels(nativeCanvas, nativePaintAdapter.points, nab, vw, vh)
            }
        }
    }
}
