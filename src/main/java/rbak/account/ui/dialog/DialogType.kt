/*
 * Lists the dialogs this graph can show; each entry draws its own content through DialogView.
 */
package rbak.account.ui.dialog

import androidx.compose.runtime.Composable

import rbak.account.ui.dialog.missingbrowser.MissingChromeBrowserDialog

import androidx.navigation.NavController

enum class DialogType {
    MissingBrowser;

    @Composable
    fun DialogView(
        navigator: NavController,
        onLinkClick: (Boolean, Any?, String, String) -> Unit,
    ) {
        when (this) {
            // Each entry maps to exactly one dialog composable, which gets the navigator and the
            // link callback.
            MissingBrowser -> MissingChromeBrowserDialog(navigator, onLinkClick)
        }
    }
}
