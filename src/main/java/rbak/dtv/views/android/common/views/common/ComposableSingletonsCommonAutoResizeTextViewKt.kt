/*
 * Holds two preview lambdas that render CommonAutoResizeTextView with a fixed sample string, body1
 * typography and the theme's tertiary text color; they differ only in their text.
 */
package rbak.dtv.views.android.common.views.common

import functions.ComposableContent
import rbak.theme.android.themes.Theme

internal object ComposableSingletonsCommonAutoResizeTextViewKt {

    /**
     * Theme values are read each time the lambda runs, not when the object loads.
     */
    val mobileAutoResizePreview: ComposableContent = {
        CommonAutoResizeTextView(
            text = "Mobile Preview CommonAutoResizeTextView",
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary
        )
    }

    val tvAutoResizePreview: ComposableContent = {
        CommonAutoResizeTextView(
            text = "TV Preview CommonAutoResizeTextView",
            textStyle = Theme.typography.body1,
            textColor = Theme.colors.textTertiary
        )
    }
}
