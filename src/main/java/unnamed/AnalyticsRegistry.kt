package unnamed

import com.segment.analytics.kotlin.core.Analytics

/**
 * One Segment instance per write key, shared by every consumer that sends to it.
 */
object AnalyticsRegistry {
    val lock = Any()

    val instances = mutableMapOf<String, Analytics>()

    /** The game's analytics registration; null while the host has registered none. */
    @Volatile
    var tracker: GameTracker? = null
}
