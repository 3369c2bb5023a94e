/*
 * Renders the seasons as a dropdown and passes the chosen index straight to onSelect. The dropdown
 * is padded at the start by the screen's horizontal padding and below by a device-based dimension.
 */
package rbak.dtv.foundation.android.views.mobile

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.PersistentList
import rbak.dtv.foundation.android.extensions.ScreenHorizontalPaddingInDp
import rbak.dtv.foundation.android.views.shared.DropdownView
import unnamed.DeviceDimension

@Composable
fun MobileSeasonsButtonsView(
    modifier: Modifier = Modifier,
    seasons: PersistentList<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
) {
    DropdownView(
        modifier = modifier.padding(
            start = ScreenHorizontalPaddingInDp(),
            bottom = DeviceDimension.forDevice(mobile = 12, tablet = 12).value
        ),
        items = seasons,
        selected = seasons[selectedIndex],
        onItemSelected = onSelect
    )
}
