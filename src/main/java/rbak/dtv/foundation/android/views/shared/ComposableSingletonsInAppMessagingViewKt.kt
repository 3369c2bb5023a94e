/*
 * Holds one reusable composable that draws a fixed, non-localized Dismiss label in body1 style
 * inside a plain Box.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonTextView

internal object ComposableSingletonsInAppMessagingViewKt {

    // Single-line "Dismiss" label in a box
    val dismissButtonContent: @Composable () -> Unit = {
        Box {
            // maxLines = 1 limits the label to a single line.
            CommonTextView(
                text = "Dismiss",
                style = Theme.typography.body1,
                maxLines = 1
            )
        }
    }
}
