package unnamed

/**
 * The video analytics of the player (implemented by [VideoAnalyticsTracker]); the app setup holds
 * it so it exists before the first playback.
 */
interface AnalyticsListener
