/*
 * Defines four preview lambdas for CommonTextView: a mobile and a TV variant for each of two text
 * forms, a plain String and an AnnotatedString. All four use body1 typography and the tertiary
 * text color. Only the AnnotatedString variants pass a layout callback, each a private function
 * that returns VoidResult without reading its argument.
 */
package rbak.dtv.views.android.common.views.common

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import functions.ComposableContent
import rbak.theme.android.themes.Theme
import results.VoidResult

internal object ComposableSingletonsCommonTextViewKt {

    val mobileTextPreview: ComposableContent = {
        CommonTextView(
            text = "Mobile Preview CommonTextView",
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary
        )
    }

    val tvTextPreview: ComposableContent = {
        CommonTextView(
            text = "TV Preview CommonTextView",
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary
        )
    }

    val mobileStyledTextPreview: ComposableContent = {
        CommonTextView(
            text = AnnotatedString(
                text = "Mobile Preview CommonTextView"
            ),
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary,
            onTextLayoutAction = ::onMobileTextLayout
        )
    }

    val tvStyledTextPreview: ComposableContent = {
        CommonTextView(
            text = AnnotatedString(
                text = "TV Preview CommonTextView"
            ),
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary,
            onTextLayoutAction = ::onTvTextLayout
        )
    }

    private fun onMobileTextLayout(layoutResult: TextLayoutResult): VoidResult = VoidResult

    private fun onTvTextLayout(layoutResult: TextLayoutResult): VoidResult = VoidResult
}
