package unnamed

/**
 * The video metrics reporters of the player (Datazoom, GfK, AGF); the app setup holds them so
 * they exist before the first playback.
 */
interface AnalyticsListeners
