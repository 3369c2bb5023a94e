/*
 * Shows a modal bottom sheet for one feature flag, with its name, its optional description and
 * buttons to enable it, disable it or, for locally overridden flags only, reset it. Each button
 * reports the choice through its callback first. It then hides the sheet in a coroutine and calls
 * onDismiss once that hide has finished. The caller owns the SheetState and, through onDismiss,
 * decides when the sheet leaves composition.
 */
package rbak.platform.feature.remoteconfig.impl.organism

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch

import rbak.platform.feature.remoteconfig.R
import unnamed.FeatureFlagOverrideSource
import unnamed.FeatureFlagViewItem

@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun FeatureFlagBottomSheet(
    state: SheetState,
    item: FeatureFlagViewItem,
    onDismiss: () -> Unit,
    onEnabled: (FeatureFlagViewItem) -> Unit,
    onDisabled: (FeatureFlagViewItem) -> Unit,
    onReset: (FeatureFlagViewItem) -> Unit,
) {
    // Both label styles are derived from labelLarge, differing only in colour: blue for enable and
    // red for disable.
    val enabledTextStyle = MaterialTheme.typography.labelLarge
        .copy(color = Color.Blue)
    val disabledTextStyle = MaterialTheme.typography.labelLarge
        .copy(color = Color.Red)
    // This scope is tied to the composition, so a pending hide is cancelled if the sheet leaves
    // composition.
    val scope = rememberCoroutineScope()
    // Swiping the sheet away or tapping outside it goes straight to onDismiss, skipping the button
    // callbacks.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(item.name, style = MaterialTheme.typography.titleLarge)
            // When description is null, both the spacer and the text are skipped, so the divider
            // sits right under the title.
            item.description?.let {
                Spacer(modifier = Modifier.height(8.dp))
                Text(it, style = MaterialTheme.typography.bodyMedium)
            }
            HorizontalDivider(
                modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                thickness = 1.dp
            )
            // invokeOnCompletion runs whether the hide finished or was cancelled. The isVisible
            // check makes sure onDismiss fires only when the sheet really ended up hidden.
            TextButton(onClick = {
                onEnabled(item)
                scope.launch { state.hide() }.invokeOnCompletion {
                    if (!state.isVisible) onDismiss()
                }
            }) {
                Text(
                    text = stringResource(R.string.remote_config_feature_flag_enabled),
                    style = enabledTextStyle,
                )
            }
            TextButton(onClick = {
                onDisabled(item)
                scope.launch { state.hide() }.invokeOnCompletion {
                    if (!state.isVisible) onDismiss()
                }
            }) {
                Text(
                    text = stringResource(R.string.remote_config_feature_flag_disabled), style = disabledTextStyle,
                )
            }
            // Resetting only applies to flags overridden locally
            if (item.overrideSource == FeatureFlagOverrideSource.LOCAL) {
                // Same hide-then-dismiss sequence as the other buttons, reporting through onReset.
                TextButton(
                    onClick = {
                        onReset(item)
                        scope.launch { state.hide() }.invokeOnCompletion {
                            if (!state.isVisible) onDismiss()
                        }
                    }
                ) { Text("Reset") }
            }
            // Gives bottom room below the last button, whichever buttons are shown.
            Spacer(modifier = Modifier.height(16.dp))
        }
    }
}
