/*
 * Describes the analytics event sent when the content restriction setting is toggled: a click
 * tagged with the settings position and content type, whose value reads Enabled or Disabled to
 * match the new state.
 */
package rbak.dtv.foundation.android.domain.analytics.contentrestriction

import com.dorrilix.analytics.models.Event
import rbak.dtv.foundation.android.domain.analytics.buildTrackEvent

internal object ContentRestrictionAnalyticsEvents {
    private const val TOGGLE_ELEMENT_POSITION = "Settings"
    private const val TOGGLE_CONTENT_TYPE = "Content Restrictions"
    private const val TOGGLE_ENABLED_TEXT = "Enabled"
    private const val TOGGLE_DISABLED_TEXT = "Disabled"

    fun clickContentRestrictionToggle(enabled: Boolean): Event.TrackEvent =
        buildTrackEvent(
            action = "click",
            value = if (enabled) TOGGLE_ENABLED_TEXT else TOGGLE_DISABLED_TEXT,
            elementPosition = TOGGLE_ELEMENT_POSITION,
            rbContentType = TOGGLE_CONTENT_TYPE,
        )
}
