package unnamed

import rbak.dtv.foundation.android.domain.analytics.buildTrackEvent

/**
 * Reports the user's cast actions (the cast view model's [AnalyticsTracker]) as click events
 * through the app's [AnalyticsApi].
 */
class UserActionsRepository(private val analytics: AnalyticsApi) : AnalyticsTracker {
    override fun trackEvent(entryPoint: CastEntryPoint, target: String) {
        analytics.track(
            buildTrackEvent(
                action = "click",
                value = target,
                rbContentType = "cast_${entryPoint.name.lowercase()}",
                rbMethod = "cast",
            )
        )
    }
}
