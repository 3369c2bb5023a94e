package unnamed

import androidx.annotation.DrawableRes
import androidx.compose.material3.SnackbarDuration
import androidx.compose.material3.SnackbarVisuals
import androidx.compose.ui.graphics.Color

/** Whether a snackbar confirms an action or reports a failure; it sets the snackbar's colour. */
enum class SnackbarType {
    SUCCESS,
    ERROR,
}

/** The icon at the start of a snackbar, tinted with [iconTint]. */
data class SnackbarIcon(
    @DrawableRes val iconRes: Int,
    val iconTint: Color,
    val contentDescription: String? = null,
)

/**
 * What `CommonSnackbarView` shows: the message, its [type] and an optional icon, action label and
 * dismiss button. Shown through a SnackbarHostState.
 */
data class SnackbarVisualsModel(
    override val message: String,
    val type: SnackbarType,
    val icon: SnackbarIcon? = null,
    override val actionLabel: String? = null,
    override val withDismissAction: Boolean = false,
    override val duration: SnackbarDuration = SnackbarDuration.Short,
) : SnackbarVisuals
