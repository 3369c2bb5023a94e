/*
 * Kinds of top-bar menu item: share, download and favorite.
 */
package rbak.dtv.foundation.android.models.enums

enum class MobileTopBarMenuItemType {
    SHARE,
    DOWNLOAD,
    FAVORITE
}
