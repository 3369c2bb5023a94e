/*
 * Captures every argument of one MobileExpandableTextView call together with its changed and
 * defaults bitmasks. On invoke it replays that call with the Composer it receives, so the text
 * view is composed again with the same inputs, and it returns c8c.a.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import rbak.views.android.common.views.mobile.MobileExpandableTextViewKt;

public final class ExpandableTextComposable implements ap4 {
    public final Modifier modifier;
    public final AnnotatedString text;
    public final boolean softWrap;
    public final TextStyle style;
    public final long color;
    public final int maxLines;
    public final int minLines;
    public final boolean expanded;
    public final ap4 expandContent;
    public final ko4 onClick;
    public final mo4 onTextLayout;
    /**
     * changed, changed1 and defaults are bitmasks for the composable's parameters; on each invoke,
     * changed and changed1 go through RecomposeScopeImplKt.updateChangedFlags, while defaults is
     * forwarded as stored.
     */
    public final int changed;
    public final int changed1;
    public final int defaults;

    public ExpandableTextComposable(Modifier modifier, AnnotatedString text, boolean softWrap, TextStyle style, long color,
            int maxLines, int minLines, boolean expanded, ap4 expandContent, ko4 onClick, mo4 onTextLayout, int changed,
            int changed1, int defaults) {
        this.modifier = modifier;
        this.text = text;
        this.softWrap = softWrap;
        this.style = style;
        this.color = color;
        this.maxLines = maxLines;
        this.minLines = minLines;
        this.expanded = expanded;
        this.expandContent = expandContent;
        this.onClick = onClick;
        this.onTextLayout = onTextLayout;
        this.changed = changed;
        this.changed1 = changed1;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the cast matters here: the second argument must be a non-null Integer, and its
        // value is never used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // changed has its lowest bit set before the update, while changed1 is passed through as
        // stored.
        int updateChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int updateChangedFlags1 = RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        MobileExpandableTextViewKt.MobileExpandableTextView_KcwO5MA(this.modifier, this.text, this.softWrap, this.style,
                this.color, this.maxLines, this.minLines, this.expanded, this.expandContent, this.onClick, this.onTextLayout,
                composer, updateChangedFlags, updateChangedFlags1, this.defaults);
        return c8c.a;
    }
}
