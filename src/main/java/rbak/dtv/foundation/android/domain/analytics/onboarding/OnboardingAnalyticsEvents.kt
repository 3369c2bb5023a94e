/*
 * Defines the onboarding analytics events for viewing a card and for clicking sign in or
 * subscribe. Each carries the onboarding content type. Views carry the card name. Clicks carry a
 * method that tells sign in from subscribe, and only subscribe clicks add the chosen plan name as
 * the value.
 */
package rbak.dtv.foundation.android.domain.analytics.onboarding

import com.dorrilix.analytics.models.Event
import rbak.dtv.foundation.android.domain.analytics.buildTrackEvent

internal object OnboardingAnalyticsEvents {
    private const val CONTENT_VIEWED = "content_viewed"
    private const val ONBOARDING_CONTENT_TYPE = "onboarding"
    private const val METHOD_SIGN_IN = "sign-in"
    private const val METHOD_SUBSCRIBE = "subscribe"

    fun cardViewed(contentName: String): Event.TrackEvent =
        buildTrackEvent(
            action = CONTENT_VIEWED,
            rbContentType = ONBOARDING_CONTENT_TYPE,
            contentName = contentName,
        )

    fun clickSignIn(): Event.TrackEvent =
        buildTrackEvent(
            action = "click",
            rbContentType = ONBOARDING_CONTENT_TYPE,
            rbMethod = METHOD_SIGN_IN,
        )

    fun clickSubscribe(planName: String): Event.TrackEvent =
        buildTrackEvent(
            action = "click",
            value = planName,
            rbContentType = ONBOARDING_CONTENT_TYPE,
            rbMethod = METHOD_SUBSCRIBE,
        )
}
