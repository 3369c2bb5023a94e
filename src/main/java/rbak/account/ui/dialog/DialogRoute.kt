package rbak.account.ui.dialog

import androidx.compose.runtime.Composable

import unnamed.BaseNavigator

@Composable
fun DialogRoute(
    navigator: BaseNavigator,
    type: DialogType,
    onLinkClick: (Boolean, Any?, String, String) -> Unit
) {
    // The enum picks the content, so adding a type needs no change in this function.
    type.DialogView(navigator, onLinkClick)
}
