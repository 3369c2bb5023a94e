/*
 * Holds the icon key strings that the preview screen lists pass as iconKey.
 */
package rbak.dtv.foundation.android.previews

object PreviewIconKeys {
    const val HOME = "ic_nav_home"
    const val SEARCH = "ic_nav_search"
    const val ACCOUNT = "ic_nav_account"
    const val EVENTS = "ic_nav_events"
    const val CHANNELS = "ic_nav_epg"
}
