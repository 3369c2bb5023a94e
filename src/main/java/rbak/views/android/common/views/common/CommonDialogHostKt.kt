/*
 * Shows dialog content either in a plain Compose Dialog or through a DialogPresenter provided
 * higher in the tree via LocalDialogPresenter. The same dismiss callback, properties and content
 * reach either path.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * A static local with a null default, so no presenter is present unless an ancestor provides one.
 */
val LocalDialogPresenter: ProvidableCompositionLocal<DialogPresenter?> =
    staticCompositionLocalOf { null }

@Composable
fun CommonDialogHost(
    onDismiss: () -> Unit,
    properties: DialogProperties = DialogProperties(),
    content: @Composable () -> Unit
) {
    val presenter = LocalDialogPresenter.current
    // With no presenter provided, this falls back to the standard window Dialog.
    if (presenter == null) {
        Dialog(onDismissRequest = onDismiss, properties = properties, content = content)
    } else {
        presenter.Present(onDismiss, properties, content)
    }
}
