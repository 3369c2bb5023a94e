package rbak.platform.feature.remoteconfig.impl.organism

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import rbak.platform.feature.remoteconfig.impl.molecule.ConfigPropertyRow
import unnamed.ConfigProperty

/**
 * Displays a list of [ConfigProperty] items as clickable rows.
 *
 * This component renders each [ConfigProperty] in a lazy column, making it
 * efficient for displaying large lists of configuration properties.
 *
 * @param configurations The list of [ConfigProperty] items to display.
 * @param onClick The callback to be invoked when a [ConfigPropertyRow] is clicked.
 * @param modifier The modifier to be applied to the lazy column.
 */
@Composable
fun ConfigPropertyList(
    configurations: List<ConfigProperty>,
    onClick: (ConfigProperty) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Box always fills the available space whatever the caller passes. The caller's modifier
    // goes to the LazyColumn instead.
    Box(Modifier.fillMaxSize()) {
        LazyColumn(
            modifier
                .fillMaxSize(),
        ) {
            // No key is given, so rows are identified by position. Reordering the list ties any
            // per-row state to the index, not the property.
            items(configurations) { item ->
                ConfigPropertyRow(
                    property = item,
                    onPropertyClick = onClick
                )
            }
        }
    }
}
