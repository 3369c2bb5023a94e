/*
 * Lists one feature flag as a tappable column with its name above its colored state text, leaving
 * the on/off and override wording to FeatureFlagStateText.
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
import androidx.compose.ui.unit.dp

import rbak.platform.feature.remoteconfig.impl.atom.FeatureFlagStateText

import unnamed.FeatureFlagViewItem

@Composable
fun FeatureFlagRow(
    item: FeatureFlagViewItem,
    onItemClick: (FeatureFlagViewItem) -> Unit,
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable { onItemClick(item) },
    ) {
        Text(item.name, style = MaterialTheme.typography.titleMedium)
        FeatureFlagStateText(enabled = item.enabled, overrideSource = item.overrideSource)
    }
}
