/*
 * Draws a bar with a circle-shaped dark background and padding, holding three slots: a leading
 * row, a centered box, and a trailing row of two items. A custom measure policy measures each slot
 * without minimum sizes and fills the available width when it is bounded. It then places the slots
 * by index, keeping the middle slot centered on the whole bar.
 */
package rbak.views.android.common.views.spatial

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.unit.dp

import rbak.theme.android.themes.Theme

private val ContainerPadding = 12.dp
private val ItemSpacing = 12.dp

@Composable
fun SpatialNavBarContainer(
    modifier: Modifier = Modifier,
    leading: @Composable () -> Unit = {},
    trailingStart: @Composable () -> Unit = {},
    trailingEnd: @Composable () -> Unit = {},
    center: @Composable () -> Unit
) {
    Layout(
        content = {
            Row(
                horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) { leading() }

            Box(modifier = Modifier, contentAlignment = Alignment.Center) {
                center()
            }

            Row(
                horizontalArrangement = Arrangement.spacedBy(ItemSpacing),
                verticalAlignment = Alignment.CenterVertically,
                modifier = Modifier
            ) {
                // Both trailing items share one row, so the policy treats them as a single last
                // child, with ItemSpacing between them.
                trailingStart()
                trailingEnd()
            }
        },
        modifier = modifier
            .background(Theme.instance.colors.dark4, CircleShape)
            .padding(ContainerPadding),
        // Places the leading row at the start, the center content in the middle
        // and the trailing row at the end, all vertically centered.
        measurePolicy = remember {
            // It is remembered without keys because the policy captures no inputs.
            MeasurePolicy { measurables, constraints ->
                val looseConstraints = constraints.copy(minWidth = 0, minHeight = 0)
                val placeables = measurables.map { it.measure(looseConstraints) }
                // Bounded width means the last child sits at the far edge of maxWidth. Unbounded
                // width falls back to the children's summed widths.
                val width = if (constraints.hasBoundedWidth) {
                    constraints.maxWidth
                } else {
                    placeables.sumOf { it.width }
                }
                // With no children this yields 0 before the minHeight coercion.
                val height = (placeables.maxOfOrNull { it.height } ?: 0)
                    .coerceAtLeast(constraints.minHeight)
                layout(width, height) {
                    placeables.forEachIndexed { index, placeable ->
                        val x = when (index) {
                            0 -> 0
                            // Index 0 is matched first, so a lone child is placed at the start.
                            placeables.lastIndex -> width - placeable.width
                            else -> (width - placeable.width) / 2
                        }
                        // Each child is centered vertically, so a 32px child in a 48px bar gets
                        // y=8.
                        placeable.place(x, (height - placeable.height) / 2)
                    }
                }
            }
        }
    )
}
