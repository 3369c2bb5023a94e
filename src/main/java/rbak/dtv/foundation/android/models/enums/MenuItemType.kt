/*
 * Closed set of actions a menu item can stand for.
 */
package rbak.dtv.foundation.android.models.enums

enum class MenuItemType {
    SHARE, DOWNLOAD, FAVORITE, DETAILS;
}
