/*
 * Supplies previews with every combination of two Boolean flags.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.ui.tooling.preview.PreviewParameterProvider

internal class IconViewStatePreviewProvider : PreviewParameterProvider<Pair<Boolean, Boolean>> {

    /**
     * Four pairs; the first flag toggles before the second.
     */
    override val values: Sequence<Pair<Boolean, Boolean>> = sequenceOf(
        Pair(false, false),
        Pair(true, false),
        Pair(false, true),
        Pair(true, true)
    )
}
