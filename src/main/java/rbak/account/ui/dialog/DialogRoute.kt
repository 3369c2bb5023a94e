/*
 * Delegates rendering to the given DialogType's DialogView, passing the navigator and link
 * callback through unchanged.
 */
package rbak.account.ui.dialog

import androidx.compose.runtime.Composable

import androidx.navigation.NavController

@Composable
fun DialogRoute(
    navigator: NavController,
    type: DialogType,
    onLinkClick: (Boolean, Any?, String, String) -> Unit
) {
    type.DialogView(navigator, onLinkClick)
}
