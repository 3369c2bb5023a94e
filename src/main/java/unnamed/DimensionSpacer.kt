package unnamed

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp

/** Vertical space of [height] between two items of a column. */
@Composable
fun DimensionSpacer(modifier: Modifier, height: Dp) {
    Spacer(modifier = modifier.height(height))
}
