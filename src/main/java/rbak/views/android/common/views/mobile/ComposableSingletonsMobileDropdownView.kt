/*
 * Holds a sample composable that shows MobileDropdownView already expanded with three items, each
 * built from a null first argument, the ic_check drawable and a label. The dismiss callback and
 * the trailing item lambda do nothing, so interacting with the sample changes no state.
 */
package rbak.views.android.common.views.mobile

import androidx.compose.runtime.Composable
import kotlinx.collections.immutable.persistentListOf
import rbak.views.android.common.R
import unnamed.DropdownMenuItem

internal object ComposableSingletonsMobileDropdownView {
    internal var dropdownSample: @Composable () -> Unit = @Composable {
        MobileDropdownView(
            expanded = true,
            onDismissRequest = {},
            items = persistentListOf(
                DropdownMenuItem(
                    null,
                    R.drawable.ic_check,
                    "item one",
                ),
                DropdownMenuItem(
                    null,
                    R.drawable.ic_check,
                    "item two",
                ),
                DropdownMenuItem(
                    null,
                    R.drawable.ic_check,
                    "item three",
                ),
            ),
        ) { _, _ -> }
    }
}
