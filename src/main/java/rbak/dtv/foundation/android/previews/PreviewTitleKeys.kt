/*
 * Holds the constant string keys for the home, account, search, events and channels titles that
 * previews look up.
 */
package rbak.dtv.foundation.android.previews

/**
 * Title keys used by previews.
 */
object PreviewTitleKeys {
    const val HOME: String = "navigation_home"
    const val ACCOUNT: String = "navigation_account"
    const val SEARCH: String = "navigation_search"
    const val EVENTS: String = "navigation_events"
    const val CHANNELS: String = "navigation_epg"
}
