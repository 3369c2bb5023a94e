package com.dorrilix.analytics.models

/**
 * Interface representing a screen/page that requires a dynamic content identifier.
 */
interface ScreenWithContentId : Screen {
    val contentId: String
}
