/*
 * Renders feature flags as a scrolling lazy list with one FeatureFlagRow per item, passing
 * onAction to each row unchanged.
 */
package rbak.platform.feature.remoteconfig.impl.organism

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import rbak.platform.feature.remoteconfig.impl.molecule.FeatureFlagRow
import unnamed.FeatureFlagViewItem

@Composable
internal fun FeatureFlagList(
    list: List<FeatureFlagViewItem>,
    onAction: (FeatureFlagViewItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The caller's modifier applies to the LazyColumn only, while the enclosing Box always
        // fills all available space.
        LazyColumn(modifier = modifier.fillMaxSize()) {
            items(list) { item ->
                FeatureFlagRow(item, onAction)
            }
        }
    }
}
