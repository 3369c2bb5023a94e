/*
 * Shows a button labelled with the selected string and a chevron, with a selectable dropdown list
 * of items below it that the button opens and closes. The open state is a local remembered flag:
 * the button toggles it, a dismiss request clears it, and picking an item clears it before the
 * picked index is passed to the caller. The caller owns the selection, so the label changes only
 * when the caller passes a new selected value back in.
 */
package rbak.dtv.foundation.android.views.shared

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.res.painterResource
import rbak.dtv.foundation.android.R
import rbak.theme.android.extensions.Size
import rbak.theme.android.themes.Theme
import rbak.views.android.common.models.CommonButtonColors
import rbak.views.android.common.views.common.CommonButtonView
import rbak.views.android.common.views.common.CommonSelectableDropdownView
import rbak.views.android.common.views.common.CommonTextView
import kotlinx.collections.immutable.PersistentList
import kotlinx.collections.immutable.toPersistentList
import rbak.theme.android.extensions.Value

@Composable
fun DropdownView(
    modifier: Modifier = Modifier,
    items: PersistentList<String>,
    selected: String,
    onItemSelected: (Int) -> Unit
) {
    // This is held with remember rather than rememberSaveable, so the list starts closed again if
    // the composition is recreated, for example after a configuration change.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        CommonButtonView(modifier = Modifier,
            onClick = { expanded = !expanded },
            colors = CommonButtonColors(
                containerColor = Theme.instance.colors.light10,
                contentColor = Theme.instance.colors.textTertiary
            )
        ) {
            Row(modifier = Modifier.wrapContentSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                val textColor = Theme.instance.colors.textPrimary

                // Selected option label
                CommonTextView(
                    modifier = Modifier,
                    text = selected,
                    style = Theme.instance.typography.button,
                    color = textColor
                )

                Spacer(modifier = Modifier.width(Size.forDevice(20, 8, 8).dp))

                // Turning the down chevron by 180 degrees while the list is open makes it point
                // up, which signals that the next tap closes the list.
                val iconRotation = if (expanded) 180f else 0f
                val iconScale = Value.forDevice(1.0f, 1.2f, 1.2f)
                Icon(
                    painter = painterResource(id = R.drawable.ic_chevron_down),
                    contentDescription = null,
                    modifier = Modifier
                        .rotate(iconRotation)
                        .scale(iconScale),
                    tint = Theme.instance.colors.textPrimary
                )
            }
        }

        CommonSelectableDropdownView(
            modifier = Modifier.width(Size.forDevice(mobile = 250, tablet = 300).dp),
            expanded = expanded,
            onDismissRequest = { expanded = false },
            items = items.toPersistentList(),
            selectedIndex = items.indexOf(selected),
            onItemSelected = {

                expanded = false
                onItemSelected(it)
            }
        )
    }
}
