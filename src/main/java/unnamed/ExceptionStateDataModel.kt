/*
 * Holds the title, its color, an optional message and an optional composable action for an
 * exception state.
 */
package unnamed

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

data class ExceptionStateDataModel(
    val title: String,
    val titleColor: Color,
    val message: String?,
    val cta: (@Composable () -> Unit)?,
)
