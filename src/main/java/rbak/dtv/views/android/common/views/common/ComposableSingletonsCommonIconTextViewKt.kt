/*
 * Provides two preview lambdas that render CommonIconTextView with the same sample text and this
 * module's ic_check drawable, so both draw identical content.
 */
package rbak.dtv.views.android.common.views.common

import functions.ComposableContent
import rbak.dtv.views.android.common.R

internal object ComposableSingletonsCommonIconTextViewKt {

    val iconTextPreviewFirst: ComposableContent = {
        CommonIconTextView(
            text = "Mobile Preview CommonTextView",
            iconRes = R.drawable.ic_check
        )
    }

    val iconTextPreviewSecond: ComposableContent = {
        CommonIconTextView(
            text = "Mobile Preview CommonTextView",
            iconRes = R.drawable.ic_check
        )
    }
}
