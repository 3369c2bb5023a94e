/*
 * Wraps preview content so that reads of LocalEntitlementChecker inside it get a
 * PreviewEntitlementChecker answering with the given state.
 */
package rbak.dtv.foundation.android.previews

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember

import rbak.dtv.foundation.android.interfaces.LocalEntitlementChecker as localEntitlementChecker

import unnamed.EntitlementGranted
import unnamed.EntitlementState

@Composable
fun WithPreviewEntitlementChecker(
    state: EntitlementState = EntitlementGranted(null),
    content: @Composable () -> Unit,
) {
    // Keyed on state, so recomposition reuses one checker, and a different state builds a new one.
    val previewEntitlementChecker = remember(state) {
        PreviewEntitlementChecker(state)
    }
    CompositionLocalProvider(
        localEntitlementChecker provides previewEntitlementChecker,
        content = content,
    )
}
