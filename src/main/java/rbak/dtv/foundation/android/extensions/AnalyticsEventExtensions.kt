/*
 * Adds shared properties to analytics events before they are sent. Track events get the universal
 * properties merged in. Screen-viewed events also get page-view fields built from their screen.
 * Identify events pass through unchanged. When keys clash, the right-hand map in each `+` wins:
 * universal properties override the event's own, and page-view fields override both.
 */
package rbak.dtv.foundation.android.extensions

import androidx.compose.ui.text.capitalize
import androidx.compose.ui.text.intl.Locale
import com.dorrilix.analytics.models.Event
import com.dorrilix.analytics.models.ScreenWithContentId

fun Event.updatePropertiesIfNeeded(
    universalProperties: Map<String, String>,
    platformId: String,
    pageViewId: String,
    navigationSource: String? = null,
): Event {
    return when (this) {
        is Event.TrackEvent -> copy(properties = properties + universalProperties)
        is Event.ScreenViewedEvent -> {
            val properties = properties + universalProperties
            val providedScreen = screen
            val contentId = (screen as? ScreenWithContentId)?.contentId
            val pageName = screen.screenName
            val screenProperties = buildMap<String, String> {
                // A blank screen name falls back to "unspecified". Otherwise the first letter is
                // uppercased for display.
                var pageNameVal = providedScreen.screenName.takeUnless { it.isBlank() }
                    ?.capitalize(Locale.current) ?: "unspecified"
                // A non-empty content id wins; otherwise the display name is used. For example,
                // screen "my show" with no content id gives "My show", then "My_show", then
                // "my_show".
                val pageId = (contentId.takeUnless { it.isNullOrEmpty() }
                    ?: pageNameVal.trim().replace(" ", "_")).lowercase()
                // A non-empty screen name overrides the fallback display name
                pageName.takeUnless { it.isNullOrEmpty() }?.capitalize(Locale.current)?.let { pageNameVal = it }
                put("event_name", "page_view")
                put(
                    "page_id",
                    pageId
                )
                // For example, platformId "tv" with the above gives "tv|my_show|My show".
                put(
                    "page_name",
                    "$platformId|$pageId|$pageNameVal"
                )
                put("page_view_id", pageViewId)
                navigationSource?.let { put("deeplink", it) }
            }
            copy(properties = properties + screenProperties)
        }

        is Event.IdentifyEvent -> this
    }
}
