/*
 * Shows one config property as a tappable three-line column: its name, its current value, and a
 * caption saying whether the value is overridden locally, remotely or not at all. A tap inside the
 * padded area hands the same property back to onPropertyClick.
 */
package rbak.platform.feature.remoteconfig.impl.molecule

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import rbak.platform.feature.remoteconfig.R

import unnamed.ConfigProperty
import unnamed.FeatureFlagOverrideSource

@Composable
fun ConfigPropertyRow(
    property: ConfigProperty,
    onPropertyClick: (ConfigProperty) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { onPropertyClick(property) },
    ) {
        Text(property.name, style = MaterialTheme.typography.titleMedium)
        // A null value renders as empty text instead of failing.
        Text(property.value.orEmpty(), style = MaterialTheme.typography.bodyMedium)

        val overrideLabelRes = when (property.overrideSource) {
            FeatureFlagOverrideSource.NO_OVERRIDE -> R.string.remote_config_config_property_no_override
            FeatureFlagOverrideSource.LOCAL -> R.string.remote_config_config_property_local_override
            FeatureFlagOverrideSource.REMOTE -> R.string.remote_config_config_property_remote_override
        }
        // Unlike the feature flag label, this caption takes no format argument, so it never
        // includes the value.
        val overrideLabel = stringResource(overrideLabelRes)
        Text(
            text = overrideLabel,
            style = MaterialTheme.typography.bodySmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant,
        )
    }
}
