/*
 * Shows dialog content in a way each implementation chooses, reporting dismissal through
 * onDismissRequest.
 */
package rbak.views.android.common.views.common

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.DialogProperties

interface DialogPresenter {
    @Composable
    fun Present(onDismissRequest: () -> Unit,
                properties: DialogProperties,
                content: @Composable () -> Unit)
}
