/*
 * Wraps one product ID string in a data class, so instances compare by value.
 */
package rbak.dtv.foundation.android.screens.shared.favorites

data class ToggleFavoritePostLoginAction(
    val productId: String
)
