package androidx.compose.foundation.text

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import kotlin.jvm.internal.Ref

/**
 * Gives the span style that directly follows [linkRange] and has the same bounds the
 * [newStyle], or an empty [SpanStyle] if there is none.
 */
internal class TextAnnotatorScopeReplaceStyleCallback(
    private val linkFound: Ref.BooleanRef,
    private val linkRange: AnnotatedString.Range<LinkAnnotation>,
    private val newStyle: SpanStyle?
) : (AnnotatedString.Range<out AnnotatedString.Annotation>) -> AnnotatedString.Range<out AnnotatedString.Annotation> {
    override fun invoke(range: AnnotatedString.Range<out AnnotatedString.Annotation>): AnnotatedString.Range<out AnnotatedString.Annotation> {
        // Replaces only the span style visited right after the link range itself, and only when
        // its bounds equal the link's; linkFound carries that from the previous call.
        val result = if (linkFound.element && range.item is SpanStyle
            && range.start == linkRange.start
            && range.end == linkRange.end) {
            // A null newStyle gives an empty SpanStyle in place of the old one.
            AnnotatedString.Range(newStyle ?: SpanStyle(), range.start, range.end)
        } else {
            range
        }
        // Set after the check so the flag describes this range for the next call.
        linkFound.element = linkRange == range
        return result
    }

}
