package rbak.dtv.foundation.android.models.shared

import unnamed.ScreenType

/**
 * Omitting type gives ScreenType.UNKNOWN, but an explicit null is still accepted because the
 * property is nullable.
 */
data class ScreenData(
    val id: String,
    val type: ScreenType? = ScreenType.UNKNOWN,
    val titleKey: String?,
    val titleFallback: String?,
    val iconKey: String?,
    val iconBackgroundColor: String?,
    val productId: String?,
    val showMenuItem: Boolean?,
    val shouldPreserveOriginalColors: Boolean?,
    val shouldPrefetchCarouselImages: Boolean?,
    val shouldPrefetchChannelImages: Boolean?,
    val analyticsName: String?,
    val deepLinkRoutes: List<String>,
    val isDefault: Boolean,
)
