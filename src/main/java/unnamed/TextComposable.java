/*
 * Captures every argument of one text composable call so it can be replayed later through invoke,
 * which receives a composer and an Integer of change bits. The first constructor stores an
 * AnnotatedString and an inline-content map under a caller-chosen selector. The second stores a
 * String and a TextAutoSize and fixes the selector at 3. invoke casts the stored text and content
 * back according to the selector and passes the stored values, in constructor order, to one of
 * four targets. Several field names differ from the parameters they hold, so the order of values,
 * not the names, decides what each target receives.
 */
package unnamed;

import androidx.compose.foundation.text.TextAutoSize;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontFamily;
import androidx.compose.ui.text.font.FontStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.text.style.TextAlign;
import androidx.compose.ui.text.style.TextDecoration;
import androidx.tv.material3.TextKt;

import java.util.Map;

/**
 * Holds the parameters of a text composable call and forwards them to one
 * of several text functions.
 *
 * <p>The target is selected by the {@link #name} field:</p>
 *
 * <ul>
 *     <li><b>name = 0</b> → {@code androidx.tv.material3.TextKt.Text_IbK3jfQ(...)}</li>
 *     <li><b>name = 1</b> → {@code androidx.compose.material.TextKt.d(...)}</li>
 *     <li><b>name = 2</b> → {@code androidx.compose.material3.TextKt.b(...)}</li>
 *     <li><b>otherwise</b> → {@code androidx.compose.material3.TextKt.i(...)}</li>
 * </ul>
 */
public final class TextComposable implements TwoArgFunction {
    /**
     * Branch selector for invoke: 0, 1 and 2 expect the first constructor's AnnotatedString and
     * map, while any other value expects the second constructor's String and TextAutoSize.
     */
    public final byte name;
    public final CharSequence text;
    public final Modifier modifier;
    /**
     * Holds the color argument (color1 or contentColor); content3 next holds the font size.
     */
    public final long content2;
    public final long content3;
    /**
     * From here the fields keep the constructor's parameter order but not its names: underline
     * holds fontStyle, lineHeight holds fontWeight, lineThrough holds fontFamily, enabled holds
     * textDecoration, fontSize holds textAlign and textAlign holds lineHeight.
     */
    public final FontStyle underline;
    public final FontWeight lineHeight;
    public final FontFamily lineThrough;
    public final long letterSpacing;
    public final TextDecoration enabled;
    public final TextAlign fontSize;
    public final long textAlign;
    /**
     * overflow holds the maxLines argument, maxLines holds minLines and minLines holds overflow.
     * invoke passes them back as overflow, softWrap, maxLines, minLines, which restores the
     * constructor order.
     */
    public final int overflow;
    public final boolean softWrap;
    public final int maxLines;
    public final int minLines;
    /**
     * Holds the inline-content map in the first constructor and the TextAutoSize in the second;
     * the branch in invoke decides which cast applies.
     */
    public final Object content;
    public final mo4 id;
    /**
     * Holds the style argument, not an auto-size value.
     */
    public final TextStyle autoSize;
    /**
     * The three flag ints are stored raw; only branch 0 adjusts changed and changedFlags before
     * calling its target.
     */
    public final int changed;
    public final int changedFlags;
    public final int defaultFlags;

    public TextComposable(
            AnnotatedString text,
            Modifier modifier,
            long color1,
            long fontSize1,
            FontStyle fontStyle,
            FontWeight fontWeight,
            FontFamily fontFamily,
            long letterSpacing,
            TextDecoration textDecoration,
            TextAlign textAlign,
            long lineHeight,
            int maxLines,
            boolean softWrap,
            int minLines,
            int overflow,
            Map inlineContent,
            mo4 onTextLayout,
            TextStyle style,
            int changed,
            int changedFlags,
            int defaultFlags,
            byte kind
    ) {
        // kind is stored without checks. It must be 0, 1 or 2 here, since the default branch would
        // cast this AnnotatedString to String and this map to TextAutoSize and throw
        // ClassCastException.
        this.name = kind;
        this.text = text;
        this.modifier = modifier;
        this.content2 = color1;
        this.content3 = fontSize1;
        this.underline = fontStyle;
        this.lineHeight = fontWeight;
        this.lineThrough = fontFamily;
        this.letterSpacing = letterSpacing;
        this.enabled = textDecoration;
        this.fontSize = textAlign;
        this.textAlign = lineHeight;
        this.overflow = maxLines;
        this.softWrap = softWrap;
        this.maxLines = minLines;
        this.minLines = overflow;
        this.content = inlineContent;
        this.id = onTextLayout;
        this.autoSize = style;
        this.changed = changed;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    public TextComposable(
            String text,
            Modifier modifier,
            long contentColor,
            TextAutoSize autoSize,
            long fontSize,
            FontStyle fontStyle,
            FontWeight fontWeight,
            FontFamily fontFamily,
            long letterSpacing,
            TextDecoration textDecoration,
            TextAlign textAlign,
            long lineHeight,
            int maxLines,
            boolean softWrap,
            int minLines,
            int overflow,
            mo4 onTextLayout,
            TextStyle style,
            int changed,
            int changedFlags,
            int defaultFlags
    ) {
        // Fixes the selector at 3 so invoke takes the default branch, the only one that casts text
        // to String and content to TextAutoSize.
        this.name = 3;
        this.text = text;
        this.modifier = modifier;
        this.content2 = contentColor;
        // autoSize goes into content, not the autoSize field, which below receives style. The
        // default branch reads it back from content and passes it fourth.
        this.content = autoSize;
        this.content3 = fontSize;
        this.underline = fontStyle;
        this.lineHeight = fontWeight;
        this.lineThrough = fontFamily;
        this.letterSpacing = letterSpacing;
        this.enabled = textDecoration;
        this.fontSize = textAlign;
        this.textAlign = lineHeight;
        this.overflow = maxLines;
        this.softWrap = softWrap;
        this.maxLines = minLines;
        this.minLines = overflow;
        this.id = onTextLayout;
        this.autoSize = style;
        this.changed = changed;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Reads the selector and the two polymorphic fields once; each branch then casts them to
        // the types its constructor stored.
        byte name = this.name;
        Object content = this.content;
        CharSequence text = this.text;

        switch (name) {
            case 0: {
                AnnotatedString string = (AnnotatedString) text;
                Map map = (Map) content;
                // Casts the composer. The next line unboxes the second argument and discards it,
                // so a null or non-Integer still throws, but its value is not passed on.
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                ProvidableCompositionLocal textStyleLocal = TextKt.a;
                // Sets bit 0 of changed before updateChangedFlags; for example, changed 4 (binary
                // 100) is passed in as 5 (binary 101), while changedFlags goes in unchanged.
                int updatedChanged = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
                int updatedChangedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags);
                TextKt.Text_IbK3jfQ(
                        string,
                        this.modifier,
                        this.content2,
                        this.content3,
                        this.underline,
                        this.lineHeight,
                        this.lineThrough,
                        this.letterSpacing,
                        this.enabled,
                        this.fontSize,
                        this.textAlign,
                        this.overflow,
                        this.softWrap,
                        this.maxLines,
                        this.minLines,
                        map,
                        this.id,
                        this.autoSize,
                        composer,
                        updatedChanged,
                        updatedChangedFlags,
                        this.defaultFlags
                );
                // Returns the constant c8c.a rather than the target's result, unlike the other
                // branches.
                return c8c.a;
            }
            case 1: {
                AnnotatedString string = (AnnotatedString) text;
                Map map = (Map) content;
                Composer composer = (Composer) composerArg;
                // Branches 1, 2 and default pass the three raw flag ints followed by composer and
                // changedBits, and return the target's result as is.
                int changedBits = (Integer) changedArg;
                return androidx.compose.material.TextKt.d(
                        string,
                        this.modifier,
                        this.content2,
                        this.content3,
                        this.underline,
                        this.lineHeight,
                        this.lineThrough,
                        this.letterSpacing,
                        this.enabled,
                        this.fontSize,
                        this.textAlign,
                        this.overflow,
                        this.softWrap,
                        this.maxLines,
                        this.minLines,
                        map,
                        this.id,
                        this.autoSize,
                        this.changed,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changedBits
                );
            }
            case 2: {
                AnnotatedString string = (AnnotatedString) text;
                Map map = (Map) content;
                Composer composer = (Composer) composerArg;
                int changedBits = (Integer) changedArg;
                // Same argument list as branch 1; only the target differs.
                return androidx.compose.material3.TextKt.b(
                        string,
                        this.modifier,
                        this.content2,
                        this.content3,
                        this.underline,
                        this.lineHeight,
                        this.lineThrough,
                        this.letterSpacing,
                        this.enabled,
                        this.fontSize,
                        this.textAlign,
                        this.overflow,
                        this.softWrap,
                        this.maxLines,
                        this.minLines,
                        map,
                        this.id,
                        this.autoSize,
                        this.changed,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changedBits
                );
            }
            // Also reached for any negative selector. The TextAutoSize goes fourth, after color,
            // and there is no inline-content map.
            default: {
                String string = (String) text;
                TextAutoSize size = (TextAutoSize) content;
                Composer composer = (Composer) composerArg;
                int changedBits = (Integer) changedArg;
                return androidx.compose.material3.TextKt.i(
                        string,
                        this.modifier,
                        this.content2,
                        size,
                        this.content3,
                        this.underline,
                        this.lineHeight,
                        this.lineThrough,
                        this.letterSpacing,
                        this.enabled,
                        this.fontSize,
                        this.textAlign,
                        this.overflow,
                        this.softWrap,
                        this.maxLines,
                        this.minLines,
                        this.id,
                        this.autoSize,
                        this.changed,
                        this.changedFlags,
                        this.defaultFlags,
                        composer,
                        changedBits
                );
            }
        }
    }
}
