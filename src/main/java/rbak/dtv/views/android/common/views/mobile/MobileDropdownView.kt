/*
 * Shows a Material 3 dropdown menu with one row per item, each a single-line ellipsised label and
 * a 24dp tinted icon on the theme's dark1 background. The caller controls whether the menu is open
 * through expanded and onDismissRequest. A row click only reports the row's index and value
 * through onItemClicked and never closes the menu itself, so the caller must set expanded to false
 * if the menu should close. A preview renders the menu open with an empty item list.
 */
package rbak.dtv.views.android.common.views.mobile

import models.DropdownItem

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.size
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.DpOffset

import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf

import rbak.dtv.views.android.common.views.common.CommonIconView
import rbak.dtv.views.android.common.views.common.CommonTextView
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.BaseTheme
import rbak.theme.android.themes.Theme

@Composable
fun MobileDropdownView(
    modifier: Modifier = Modifier,
    expanded: Boolean,
    onDismissRequest: () -> Unit,
    items: ImmutableList<DropdownItem>,
    offset: DpOffset = DpOffset.Zero,
    onItemClicked: (Int, Any?) -> Unit,
) {

    // dark1 is applied to the menu and again to each row, so both surfaces share the same
    // background.
    DropdownMenu(
        expanded = expanded,
        onDismissRequest = onDismissRequest,
        modifier = modifier.background(Theme.colors.dark1),
        offset = offset,
    ) {
        // The row's position is reported alongside item.value, so the caller can tell rows apart
        // even when their values are equal or null.
        items.forEachIndexed { index, item ->

            DropdownMenuItem(
                text = {
                    CommonTextView(
                        text = item.label,
                        style = Theme.typography.label,
                        color = Theme.colors.textPrimary,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                    )
                },
                onClick = {
                    onItemClicked(index, item.value)
                },
                modifier = Modifier.background(Theme.colors.dark1),
                leadingIcon = {
                    CommonIconView(
                        modifier = Modifier.size(
                            Size.forDevice(
                                mobile = 24,
                                tablet = 24,
                            ).dp
                        ),
                        painter = painterResource(item.iconRes),
                        tint = Theme.colors.white1,
                    )
                }
            )
        }
    }

}

/**
 * With an empty list, the preview shows an open menu with no rows.
 */
@Preview
@Composable
private fun MobileDropdownViewPreview() {

    // BaseTheme supplies the Theme colours and typography that the view reads.
    BaseTheme {
        MobileDropdownView(
            expanded = true,
            onDismissRequest = {},
            items = persistentListOf(),
            onItemClicked = { _, _ -> },
        )
    }

}
