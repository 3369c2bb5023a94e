/*
 * A Compose Painter that draws an ImageSource's content stretched to fill the current draw area.
 * The intrinsic size comes from the source's width and height, with each non-positive dimension
 * left unspecified. onDraw scales the canvas from the origin by draw size over source size, lets
 * the source paint on the native canvas, and then restores the canvas.
 */
package unnamed;

import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.geometry.Size;
import androidx.compose.ui.graphics.AndroidCanvas_androidKt;
import androidx.compose.ui.graphics.drawscope.DrawContext;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.painter.Painter;

public final class ImagePainter extends Painter {
    public final ImageSource source;

    public ImagePainter(ImageSource imageSource) {
        this.source = imageSource;
    }

    @Override
    public final long getIntrinsicSize_NH_jbRc() {
        // A width or height of zero or less becomes NaN, so the painter reports no intrinsic size
        // in that dimension.
        ImageSource imageSource = this.source;
        int width = imageSource.getWidth();
        float f = Float.NaN;
        float j = width > 0 ? width : Float.NaN;
        int height = imageSource.getHeight();
        if (height > 0) {
            f = height;
        }
        // Width goes into the high 32 bits, height into the low 32 bits.
        return Size.constructor_impl(((long) Float.floatToRawIntBits(j) << 32) | (Float.floatToRawIntBits(f) & 4294967295L));
    }

    @Override
    public final void onDraw(DrawScope drawScope) {
        ImageSource imageSource = this.source;
        int width = imageSource.getWidth();
        float f = 1.0f;
        // The draw width comes from the high 32 bits of the packed size; for example, 300 px drawn
        // over a source width of 150 gives an x scale of 2, and a non-positive width keeps 1.
        float intBitsToFloat = width > 0 ? Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() >> 32)) / width : 1.0f;
        int height = imageSource.getHeight();
        if (height > 0) {
            // The draw height is unpacked from the low 32 bits in the same way to get the y scale.
            f = Float.intBitsToFloat((int) (drawScope.getSize_NH_jbRc() & 4294967295L)) / height;
        }
        long zero = Offset.Companion.getZero_F1C5BW0();
        DrawContext drawContext = drawScope.getDrawContext();
        // The size is captured before drawing and handed to DrawScopeHelper.restore afterwards.
        long size = drawContext.getSize_NH_jbRc();
        // Saving before the scale lets the finally block undo the transform even if the source's
        // draw throws.
        drawContext.getCanvas().save();
        try {
            drawContext.getTransform().scale_0AR0LA0(intBitsToFloat, f, zero);
            imageSource.draw(AndroidCanvas_androidKt.getNativeCanvas(drawScope.getDrawContext().getCanvas()));
        } finally {
            DrawScopeHelper.restore(drawContext, size);
        }
    }
}
