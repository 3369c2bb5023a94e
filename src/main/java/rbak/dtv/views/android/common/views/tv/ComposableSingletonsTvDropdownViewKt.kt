/*
 * Holds one composable lambda that renders TvDropdownView with fixed sample data: three labelled
 * items that share the check drawable, and the required icon shown.
 */
package rbak.dtv.views.android.common.views.tv

import Lh.a_2
import models.DropdownItem
import androidx.compose.runtime.Composable
import rbak.dtv.views.android.common.R

@Suppress("MagicNumber")
internal object ComposableSingletonsTvDropdownViewKt {
    /**
     * Tapping close or choosing an item has no effect, because both callbacks are empty.
     */
    val lambda: @Composable () -> Unit = {
        TvDropdownView(
            showRequiredIcon = true,
            onCloseClick = {},
            // list of the preview items
            items = a_2.b(
                DropdownItem(imagePlaceholderRes = R.drawable.ic_check, label = "item one"),
                DropdownItem(imagePlaceholderRes = R.drawable.ic_check, label = "item two"),
                DropdownItem(imagePlaceholderRes = R.drawable.ic_check, label = "item three")
            ),
            onItemSelected = { _, _ -> }
        )
    }
}
