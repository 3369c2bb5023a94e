/*
 * Holds the remote app configuration decoded by kotlinx.serialization: service base URLs,
 * identifiers, third-party SDK settings, navigation menu data and feature flags. Snake_case JSON
 * keys map to property names through @SerialName, and properties without that annotation use their
 * own name as the key.
 */
package unnamed

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Non-null properties without a default are required, so decoding fails with a serialization
 * exception when one is missing; nullable properties without a default must still be present
 * unless the Json instance has explicitNulls turned off. Properties with defaults may be omitted,
 * and the two Boolean flags then become false, though an explicit JSON null still makes them null.
 */
@Serializable
data class ConfigResponseModel(
  @SerialName("api_namespace") val namespace: String,
  @SerialName("hls_base_url_v5") val hlsBaseUrlV5: String,
  @SerialName("hls_base_url") val hlsBaseUrl: String,
  @SerialName("play_service_base_url") val playServiceUrl: String,
  @SerialName("actions_service_base_url") val actionsServiceUrl: String?,
  @SerialName("bookmarks_base_url") val bookmarksBaseUrl: String?,
  @SerialName("bookmarks_socket_url") val bookmarksSocketUrl: String?,
  @SerialName("bookmarks_socket_version") val bookmarksSocketVersion: String?,
  @SerialName("account_auth0_source") val accountSource: String?,
  @SerialName("history_base_url") val historyBaseUrl: String?,
  @SerialName("discover_id") val discoverId: String,
  @SerialName("calendar_id") val calendarId: String,
  @SerialName("in_app_message_rules") val inAppMessageRules: List<InAppMessageRule>?,
  val analytics: AnalyticsModel?,
  val datadog: DatadogModel?,
  @SerialName("policy_links") val policyLinks: PolicyLinksModel?,
  @SerialName("feedback_link") val feedbackLink: String?,
  @SerialName("nav_menu_items") val navMenuItems: List<NavMenuItemResponseModel>?,
  @SerialName("nav_menu_sections") val navMenuSections: List<NavMenuSectionResponseModel>?,
  @SerialName("google_ads_manager") val googleAdsManager: GoogleAdsManagerModel?,
  @SerialName("onetrust") val oneTrust: OneTrustModelData?,
  val gfk: GfkConfigModel?,
  val datazoom: DatazoomConfigModel?,
  val braze: BrazeModel?,
  val crepo: CrepoModel?,

  @SerialName("in_app_purchase") val inAppPurchase: InAppPurchaseModel?,
  @SerialName("reference_collections") val referenceCollections: Map<String, CollectionsModel.CollectionResponseModel>?,
  val onboarding: OnboardingConfigModel? = null,
  @SerialName("app_rating") val appRatingModel: AppRatingModel? = null,
  @SerialName("app_updates") val appUpdatesModel: AppUpdatesModel? = null,
  @SerialName("home_channels") val homeChannels: HomeChannels? = null,
  @SerialName("is_content_restrictions_feature_enabled") val isContentRestrictionEnabled: Boolean? = false,
  @SerialName("is_talent_follow_enabled") val isTalentFollowEnabled: Boolean? = false,
  val epg: EpgConfigModel? = null,
  @SerialName("low_end_device") val lowEndDevice: LowEndDeviceModel? = null,
  @SerialName("offline_viewing") val offlineViewing: OfflineViewingModel? = null)
