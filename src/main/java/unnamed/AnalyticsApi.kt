package unnamed

import androidx.compose.runtime.staticCompositionLocalOf
import com.dorrilix.analytics.models.Event

/**
 * Where the app's screens send their analytics events.
 */
interface AnalyticsApi {
    fun track(event: Event)
}

/**
 * The [AnalyticsApi] of the current screen; the activity provides it.
 */
val LocalAnalyticsApi = staticCompositionLocalOf<AnalyticsApi> {
    error("No AnalyticsApi provided")
}

/** The same binding under the names the activity, the application and the modules use. */
typealias AnalyticsEventSink = AnalyticsApi

@JvmField
val localAnalyticsApi = LocalAnalyticsApi
