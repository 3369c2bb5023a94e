/*
 * Supplies three shared snackbar icon presets for user actions, each built once in the companion
 * object as a white-tinted drawable.
 */
package rbak.dtv.foundation.android.models.shared

import androidx.compose.ui.graphics.Color

import rbak.dtv.foundation.android.R
import unnamed.SnackbarIcon

data class UserActionSnackbarIconModel(
    val icon: SnackbarIcon,
) {
    companion object {
        /**
         * The presets differ only in drawable resource; the Color.White tint is repeated in each,
         * so changing the tint means editing all three.
         */
        val added =
            UserActionSnackbarIconModel(
                icon =
                    SnackbarIcon(
                        iconRes = R.drawable.ic_snackbar_checkmark,
                        iconTint = Color.White,
                    ),
            )
        val removed =
            UserActionSnackbarIconModel(
                icon =
                    SnackbarIcon(
                        iconRes = R.drawable.ic_snackbar_removed,
                        iconTint = Color.White,
                    ),
            )
        val error =
            UserActionSnackbarIconModel(
                icon =
                    SnackbarIcon(
                        iconRes = R.drawable.ic_snackbar_error,
                        iconTint = Color.White,
                    ),
            )
    }
}
