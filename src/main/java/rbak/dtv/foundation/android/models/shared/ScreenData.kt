/*
 * Describes one screen entry by id, with optional title, icon and product keys and flags that
 * default to null, so an unset flag differs from false.
 */
package rbak.dtv.foundation.android.models.shared

import unnamed.ScreenType

data class ScreenData(
    val id: String,
    val type: ScreenType? = ScreenType.UNKNOWN,
    val titleKey: String? = null,
    val titleFallback: String? = null,
    val iconKey: String?,
    val iconBackgroundColor: String? = null,
    val productId: String? = null,
    val showMenuItem: Boolean? = null,
    val shouldPreserveOriginalColors: Boolean? = null,
    val shouldPrefetchCarouselImages: Boolean? = null,
    val shouldPrefetchChannelImages: Boolean? = null,
    val analyticsName: String? = null,
    val deepLinkRoutes: List<String> = emptyList(),
    val isDefault: Boolean = false,
)
