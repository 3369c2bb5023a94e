/*
 * Builds snackbar visuals for user actions. The message passes through unchanged, and each factory
 * adds a fixed type and icon from UserActionSnackbarIconModel.
 */
package rbak.dtv.foundation.android.extensions

import rbak.dtv.foundation.android.models.shared.UserActionSnackbarIconModel
import unnamed.SnackbarType
import unnamed.SnackbarVisualsModel

/** User-action [SnackbarVisualsModel] factories. */
object CommonSnackbarVisualsExtensions {
    /**
     * Shares SUCCESS with removed; only the icon tells the two apart.
     */
    fun added(message: String) =
        SnackbarVisualsModel(
            message = message,
            type = SnackbarType.SUCCESS,
            icon = UserActionSnackbarIconModel.added.icon
        )

    fun removed(message: String) =
        SnackbarVisualsModel(
            message = message,
            type = SnackbarType.SUCCESS,
            icon = UserActionSnackbarIconModel.removed.icon
        )

    /**
     * The only factory using the ERROR type.
     */
    fun error(message: String) =
        SnackbarVisualsModel(
            message = message,
            type = SnackbarType.ERROR,
            icon = UserActionSnackbarIconModel.error.icon
        )
}
