/*
 * Sample setup that renders MobileDropdownView at mobile size with three checkmark-icon entries
 * built through ItemListFactory. Both callbacks are empty lambdas, so clicks and selections do
 * nothing beyond what the view handles itself.
 */
package rbak.dtv.views.android.common.views.mobile

import collections.ItemListFactory
import dropdown.DropdownItem
import androidx.compose.runtime.Composable
import rbak.dtv.views.android.common.R

private object MobileDropdownViewPreviews {

    val dropdownPreview = @Composable {
        val items = ItemListFactory.of(
            DropdownItem(icon = R.drawable.ic_check, title = "item one"),
            DropdownItem(icon = R.drawable.ic_check, title = "item two"),
            DropdownItem(icon = R.drawable.ic_check, title = "item three"),
        )

        // The selection callback takes a position and a second argument; both are ignored here.
        MobileDropdownView(
            items = items,
            isMobileSize = true,
            onClick = { },
            onItemSelected = { position, _ -> }
        )
    }

}
