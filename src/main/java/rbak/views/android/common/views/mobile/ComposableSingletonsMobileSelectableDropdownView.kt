/*
 * Defines two sample composables: a standalone checkmark icon, and a selectable dropdown drawn
 * inside a full-size box painted with the theme's dark3 color. The dropdown starts expanded with
 * four string items, and its dismiss and selection callbacks do nothing.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import kotlinx.collections.immutable.persistentListOf
import rbak.theme.android.themes.Theme
import rbak.views.android.common.views.common.CommonCheckmarkIcon
import rbak.views.android.common.views.common.CommonSelectableDropdownView

internal object ComposableSingletonsMobileSelectableDropdownView {
    internal var checkmarkIcon: @Composable () -> Unit = @Composable {
        CommonCheckmarkIcon()
    }

    internal var selectableDropdownSample: @Composable () -> Unit = @Composable {
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(color = Theme.colors.dark3),
        ) {
            // Index 1 of the four-item list is "item two".
            CommonSelectableDropdownView(
                expanded = true,
                onDismissRequest = {},
                items = persistentListOf("item one", "item two", "item three", "item four"),
                selectedIndex = 1,
            ) {}
        }
    }
}
