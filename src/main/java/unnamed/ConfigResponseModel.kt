package unnamed

/**
 * Only the trailing fields have defaults, so every earlier one, nullable or not, must be passed
 * when constructing. The content-restriction and talent-follow flags default to false rather than
 * null, yet still accept null.
 */
@SerializableModel
data class ConfigResponseModel(
  val namespace: String,
  val hlsBaseUrlV5: String,
  val hlsBaseUrl: String,
  val playServiceUrl: String,
  val actionsServiceUrl: String?,
  val bookmarksBaseUrl: String?,
  val bookmarksSocketUrl: String?,
  val bookmarksSocketVersion: String?,
  val accountSource: String?,
  val historyBaseUrl: String?,
  val discoverId: String,
  val calendarId: String,
  val inAppMessageRules: List<InAppMessageRuleModel>?,
  val analytics: AnalyticsModel?,
  val datadog: DatadogModel?,
  val policyLinks: PolicyLinksModel?,
  val feedbackLink: String?,
  val navMenuItems: List<NavMenuItemResponseModel>?,
  val navMenuSections: List<NavMenuSectionResponseModel>?,
  val googleAdsManager: GoogleAdsManagerModel?,
  val oneTrust: OneTrustModelData?,
  val gfk: GfkModel?,
  val datazoom: DatazoomModel?,
  val braze: BrazeModel?,
  val crepo: CrepoModel?,

  val inAppPurchase: InAppPurchaseModel?,
  val referenceCollections: Map<CollectionsEndpoints, CollectionsModel.CollectionResponseModel>?,
  val onboarding: OnboardingConfigModel? = null,
  val appRatingModel: AppRatingModel? = null,
  val appUpdatesModel: AppUpdatesModel? = null,
  val homeChannels: HomeChannels? = null,
  val isContentRestrictionEnabled: Boolean? = false,
  val isTalentFollowEnabled: Boolean? = false,
  val epg: EpgConfigModel? = null,
  val lowEndDevice: LowEndDeviceModel? = null,
  val offlineViewing: OfflineViewingModel? = null,
)
