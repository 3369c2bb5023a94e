/*
 * Sample setups for two shared components shown in mobile context: the bare CommonCheckmarkIcon
 * and a CommonSelectableDropdownView. The dropdown sits in a full-size dark3 Box so it draws on
 * the theme background. Its four string items come from ItemListFactory.
 */
package rbak.dtv.views.android.common.views.mobile

import collections.ItemListFactory
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import rbak.dtv.views.android.common.views.common.CommonCheckmarkIcon
import rbak.dtv.views.android.common.views.common.CommonSelectableDropdownView
import rbak.theme.android.themes.Theme

private object MobileSelectableDropdownViewPreviews {

    val checkmarkIconPreview = @Composable {
        CommonCheckmarkIcon()
    }

    val selectableDropdownPreview = @Composable {
        // TopStart keeps the dropdown pinned to the top-left corner of the filled area.
        Box(Modifier.fillMaxSize().background(Theme.colors.dark3), Alignment.TopStart) {
            val items = ItemListFactory.of("item one", "item two", "item three", "item four")

            // selectedItemPosition is the literal 1 and onItemSelected ignores its position. Taps
            // therefore never change which item this sample marks as selected.
            CommonSelectableDropdownView(
                items = items,
                isMobileSize = true,
                onClick = { },
                onItemSelected = { position -> },
                selectedItemPosition = 1
            )
        }
    }

}
