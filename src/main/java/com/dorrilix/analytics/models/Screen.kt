package com.dorrilix.analytics.models

/**
 * Interface representing a screen/page in the application for analytics tracking.
 * Implementations should provide:
 * - `screenName` for the name of the screen.
 */
interface Screen {
    val screenName: String
}
