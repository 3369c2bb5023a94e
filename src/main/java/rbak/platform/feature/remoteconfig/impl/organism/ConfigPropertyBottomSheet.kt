package rbak.platform.feature.remoteconfig.impl.organism

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import unnamed.ConfigProperty
import unnamed.FeatureFlagOverrideSource

/**
 * Bottom sheet for viewing and editing a ConfigProperty.
 *
 * This composable displays a bottom sheet containing the details of a specific
 * ConfigProperty. The user can view the property's title, description, and current
 * value. They can also edit the value and save the changes.
 *
 * If the property's source is `FeatureFlagOverrideSource.LOCAL`, a "Clear Local Override"
 * button is also displayed, allowing the user to remove the local override.
 *
 * @param state The `SheetState` used to control the visibility of the bottom sheet.
 * @param config The `ConfigProperty` to display and edit.
 * @param onDismiss A callback that is invoked when the bottom sheet is dismissed.
 * @param onApply A callback that is invoked when the "Save" button is clicked. It receives
 *                the ConfigProperty and the new value.
 * @param onClearLocalOverride A callback that is invoked when the "Clear Local Override"
 *                             button is clicked. It receives the ConfigProperty.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ConfigPropertyBottomSheet(
    state: SheetState,
    config: ConfigProperty,
    onDismiss: () -> Unit,
    onApply: (ConfigProperty, Any) -> Unit,
    onClearLocalOverride: (ConfigProperty) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // Remembered without a key, so the typed text survives recomposition. It is not reset if a
    // different config arrives while the sheet stays composed. It starts from config.value only
    // when the sheet first enters composition.
    val currentValue = remember { mutableStateOf(config.value.orEmpty()) }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = state,
        content = {
            Column(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = config.name,
                    style = MaterialTheme.typography.titleLarge,
                )
                val description = config.description
                // The spacer sits inside the branch so that a null description leaves no extra gap
                // under the title.
                if (description != null) {
                    Spacer(Modifier.height(8.dp))
                    Text(
                        text = description,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                }
                Spacer(Modifier.height(8.dp))
                HorizontalDivider(
                    modifier = Modifier.padding(top = 16.dp, bottom = 8.dp),
                    thickness = 1.dp
                )

                OutlinedTextField(
                    value = currentValue.value,
                    onValueChange = { currentValue.value = it },
                    modifier = Modifier
                        .fillMaxWidth(),
                    label = { Text(text = "Value") },
                )
                Spacer(Modifier.height(8.dp))
                // onApply runs before the hide animation starts, so the value is applied even if
                // the hide is interrupted. Dismissal is left to the completion check below.
                TextButton(
                    onClick = {
                        onApply(config, currentValue.value)
                        scope.launch { state.hide() }.invokeOnCompletion {
                            // Completion also fires when the hide coroutine is cancelled, for
                            // example by a drag. onDismiss runs only if the sheet really ended
                            // hidden, so the caller never drops a sheet that is still showing.
                            if (!state.isVisible) onDismiss()
                        }
                    }
                ) {
                    Text(text = "Save")
                }

                // Clearing applies only to a local override, so the button is absent for every
                // other source.
                if (config.overrideSource == FeatureFlagOverrideSource.LOCAL) {
                    TextButton(
                        onClick = {
                            onClearLocalOverride(config)
                            scope.launch { state.hide() }.invokeOnCompletion {
                                // Same rule as Save: dismiss only once the sheet is actually
                                // hidden.
                                if (!state.isVisible) {
                                    onDismiss()
                                }
                            }
                        }
                    ) {
                        Text(text = "Clear Local Override")
                    }
                }

                Spacer(Modifier.height(16.dp))
            }
        }
    )
}
