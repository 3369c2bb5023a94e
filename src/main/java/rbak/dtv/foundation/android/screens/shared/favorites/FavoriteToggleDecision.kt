package rbak.dtv.foundation.android.screens.shared.favorites

/**
 * Outcome of toggling a product's favorite state: the product and whether it
 * is a favorite after the toggle.
 */
internal data class FavoriteToggleDecision(
    val productId: String,
    val isFavoriteAfterToggle: Boolean,
)
