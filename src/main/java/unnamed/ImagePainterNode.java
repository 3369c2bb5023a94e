/*
 * Image node whose painter sits in a mutable field and is returned by getPainter, while every
 * layout and drawing setting passes unchanged to ImagePainterBase.
 */
package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.ContentScale;

public final class ImagePainterNode extends ImagePainterBase {

    /**
     * The constructor does not set this, so getPainter returns null until a caller assigns it.
     */
    public Painter painter;

    @Override
    public final Painter getPainter() {
        return painter;
    }

    public ImagePainterNode(Alignment alignment, ContentScale scale, float alpha, ColorFilter colorFilter, boolean clipToBounds, String description, ImageConfig imageConfig) {
        super(alignment, scale, alpha, colorFilter, clipToBounds, description, imageConfig);
    }
}
