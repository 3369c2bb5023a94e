/*
 * Collects whichever optional analytics fields a caller supplies into a property map under fixed
 * keys, then pairs that map with the action name in a track event; the content restriction and
 * onboarding event objects build their events through it.
 */
package rbak.dtv.foundation.android.domain.analytics

import com.dorrilix.analytics.models.Event

internal const val CONTENT_NAME = "content_name"

// Builds a track event whose properties hold only the values that were given.
internal fun buildTrackEvent(
    action: String,
    value: String? = null,
    elementPosition: String? = null,
    rbContentType: String? = null,
    rbMethod: String? = null,
    contentName: String? = null,
): Event.TrackEvent {
    // A null argument adds no entry, so a call with only an action yields an empty map rather than
    // keys holding nulls.
    val componentProperties = buildMap {
        value?.let { put("rb_value", it) }
        elementPosition?.let { put("element_position", it) }
        rbContentType?.let { put("rb_content_type", it) }
        rbMethod?.let { put("rb_method", it) }
        contentName?.let { put(CONTENT_NAME, it) }
    }

    return Event.TrackEvent(
        action,
        componentProperties,
    )
}
