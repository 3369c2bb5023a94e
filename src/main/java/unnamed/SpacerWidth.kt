/*
 * Adds a horizontal gap of a fixed width, applied on top of the modifier the caller passes.
 */
package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** A horizontal gap of [width]. */
@Composable
fun spacerWidth(modifier: Modifier, width: Dp) {
    Spacer(modifier.width(width))
}
