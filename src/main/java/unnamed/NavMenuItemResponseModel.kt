package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * One entry of the configuration's navigation menu: a tab (or a screen reached only by deep
 * link when [showMenuItem] is false) and how it is titled, drawn and tracked.
 */
@Serializable
data class NavMenuItemResponseModel(
    @SerialName("title_key") val titleKey: String? = null,
    @SerialName("title_fallback") val titleFallback: String? = null,
    @SerialName("icon_key") val iconKey: String? = null,
    @SerialName("icon_background_color") val iconBackgroundColor: String? = null,
    @SerialName("product_id") val productId: String? = null,
    @SerialName("route_type") val routeType: ScreenType? = null,
    @SerialName("selected_by_default") val selectedByDefault: Boolean? = null,
    @SerialName("show_menu_item") val showMenuItem: Boolean? = null,
    @SerialName("should_preserve_original_colors") val shouldPreserveOriginalColors: Boolean? = null,
    @SerialName("should_prefetch_carousel_images") val shouldPrefetchCarouselImages: Boolean? = null,
    @SerialName("should_prefetch_channel_images") val shouldPrefetchChannelImages: Boolean? = null,
    @SerialName("analytics_name") val analyticsName: String? = null,
    @SerialName("deep_link_routes") val deepLinkRoutes: List<String> = emptyList(),
    @SerialName("min_version") val minVersion: String? = null,
    @SerialName("max_version") val maxVersion: String? = null,
    @SerialName("image_assets") val imageAssets: List<ImageAsset>? = null,
)
