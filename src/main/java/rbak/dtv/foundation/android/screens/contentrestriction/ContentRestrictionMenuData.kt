/*
 * Menu entry state, which by default is hidden, has no subtitle and is available in the region.
 */
package rbak.dtv.foundation.android.screens.contentrestriction

data class ContentRestrictionMenuData(
    val visible: Boolean = false,
    val subtitle: String? = null,
    val isAvailableInRegion: Boolean = true
)
