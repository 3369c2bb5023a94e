/*
 * Provides static factories for a BoringLayout and an empty EditorBoundsInfo builder.
 */
package unnamed;

import android.text.BoringLayout;
import android.text.Layout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.inputmethod.EditorBoundsInfo;

public abstract class TextLayouts {
    public static BoringLayout createBoringLayout(CharSequence text, TextPaint textPaint, int fontSpacing, Layout.Alignment alignment, float fontScale, float lineSpacingMultiplier, BoringLayout.Metrics metrics, boolean includePad, boolean fallbackLineSpacing, TextUtils.TruncateAt truncateAt, int startPadding) {
        // Arguments follow the platform constructor's order: the third is the outer width,
        // fallbackLineSpacing moves to last, and startPadding becomes the ellipsized width.
        return new BoringLayout(text, textPaint, fontSpacing, alignment, fontScale, lineSpacingMultiplier, metrics, includePad, truncateAt, startPadding, fallbackLineSpacing);
    }

    public static EditorBoundsInfo.Builder createEditorBoundsInfoBuilder() {
        return new EditorBoundsInfo.Builder();
    }
}
