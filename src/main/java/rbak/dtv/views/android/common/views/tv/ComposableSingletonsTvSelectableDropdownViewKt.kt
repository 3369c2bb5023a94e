/*
 * Holds one composable lambda that renders TvSelectableDropdownView with four string items, index
 * 1 selected, the required icon shown and callbacks that do nothing.
 */
package rbak.dtv.views.android.common.views.tv

import Lh.a_2
import androidx.compose.runtime.Composable

@Suppress("MagicNumber")
internal object ComposableSingletonsTvSelectableDropdownViewKt {
    val lambda: @Composable () -> Unit = {
        TvSelectableDropdownView(
            // list of the preview items
            items = a_2.b("item one", "item two", "item three","item four"),
            selectedIndex = 1,
            showRequiredIcon = true,
            onCloseClick = {},
            onIndexSelected = {},
        )
    }
}
