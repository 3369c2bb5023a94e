package unnamed

import androidx.annotation.DrawableRes

/**
 * One entry of a dropdown menu: an icon and a text; [id] tells the caller which entry was picked.
 */
data class DropdownItem(
    val id: String? = null,
    @DrawableRes val iconResId: Int,
    val text: String,
)

/** The dropdown entry under the name the menus' callers use. */
typealias DropdownMenuItem = DropdownItem
