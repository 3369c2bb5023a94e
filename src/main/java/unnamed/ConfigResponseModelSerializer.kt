/*
 * Converts ConfigResponseModel to and from a structured format one element at a time, using a
 * 36-element descriptor. Each index must line up across four places: the descriptor names, the
 * childSerializers array, the when branches in deserialize and the encode calls in serialize.
 * Decoding takes elements in whatever order the decoder yields them, records each one seen as a
 * bit in two Int masks, and passes both masks with the values to the model constructor. Encoding
 * always writes elements 0 to 26 and writes 27 to 35 only when a per-element condition holds.
 * Changing an index means changing it in all four places.
 */
package unnamed

import kotlinx.serialization.KSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.encoding.Decoder
import kotlinx.serialization.encoding.Encoder
import kotlinx.serialization.internal.GeneratedSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor
import kotlinx.serialization.builtins.nullable

/**
 * A single shared instance; implementing GeneratedSerializer adds childSerializers to the usual
 * descriptor, serialize and deserialize members.
 */
object ConfigResponseModelSerializer : GeneratedSerializer<ConfigResponseModel> {
  /**
   * Built once when the object is initialized. The third constructor argument, 36, is the element
   * count and must equal the number of addElement calls below, since element indexes run from 0 to
   * 35.
   */
  override val descriptor: SerialDescriptor =
      PluginGeneratedSerialDescriptor("rbak.dtv.api.android.models.responses.ConfigResponseModel", this, 36).apply {
        // The second argument is the optional flag. Indexes 0 to 26 pass false, so they are
        // declared required; indexes 27 to 35 pass true and may be absent from the input.
        addElement("api_namespace", false)
        addElement("hls_base_url_v5", false)
        addElement("hls_base_url", false)
        addElement("play_service_base_url", false)
        addElement("actions_service_base_url", false)
        addElement("bookmarks_base_url", false)
        addElement("bookmarks_socket_url", false)
        addElement("bookmarks_socket_version", false)
        addElement("account_auth0_source", false)
        addElement("history_base_url", false)
        addElement("discover_id", false)
        addElement("calendar_id", false)
        addElement("in_app_message_rules", false)
        addElement("analytics", false)
        addElement("datadog", false)
        addElement("policy_links", false)
        addElement("feedback_link", false)
        addElement("nav_menu_items", false)
        addElement("nav_menu_sections", false)
        addElement("google_ads_manager", false)
        addElement("onetrust", false)
        addElement("gfk", false)
        addElement("datazoom", false)
        addElement("braze", false)
        addElement("crepo", false)
        addElement("in_app_purchase", false)
        addElement("reference_collections", false)
        // Index 27 starts the optional block. Serialize writes these nine elements only under a
        // condition, and deserialize leaves any that are missing as null with their bits unset.
        addElement("onboarding", true)
        addElement("app_rating", true)
        addElement("app_updates", true)
        addElement("home_channels", true)
        // The Boolean elements at 31 and 32 sit on the boundary between the two masks in
        // deserialize: 31 is the last bit of the first mask and 32 is the first bit of the second.
        addElement("is_content_restrictions_feature_enabled", true)
        addElement("is_talent_follow_enabled", true)
        addElement("epg", true)
        addElement("low_end_device", true)
        addElement("offline_viewing", true)
      }

  /**
   * Returns one serializer per descriptor index, in the same order, so position i must describe
   * element i. Indexes 0 to 3, 10 and 11 are plain strings. Every other entry is wrapped in
   * nullable, so the input may carry null for it. Indexes 12, 17, 18 and 26 use the serializer
   * that ConfigResponseModel.childSerializers holds at the same index, read through value.
   */
  override fun childSerializers(): Array<KSerializer<*>> {
    val childSerializers = ConfigResponseModel.childSerializers
    val stringSerializer = StringSerializer
    return arrayOf(
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer,
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer.nullable,
        stringSerializer,
        stringSerializer,
        childSerializers[12].value.nullable,
        AnalyticsModelSerializer.nullable,
        DatadogModelSerializer.nullable,
        PolicyLinksModelSerializer.nullable,
        stringSerializer.nullable,
        childSerializers[17].value.nullable,
        childSerializers[18].value.nullable,
        GoogleAdsManagerModelSerializer.nullable,
        OneTrustModelSerializer.nullable,
        GfkModelSerializer.nullable,
        DatazoomModelSerializer.nullable,
        BrazeModelSerializer.nullable,
        CrepoModelSerializer.nullable,
        InAppPurchaseModelSerializer.nullable,
        childSerializers[26].value.nullable,
        OnboardingConfigModelSerializer.nullable,
        AppRatingModelSerializer.nullable,
        AppUpdatesModelSerializer.nullable,
        HomeChannelsSerializer.nullable,
        BooleanSerializer.nullable,
        BooleanSerializer.nullable,
        EpgConfigModelSerializer.nullable,
        LowEndDeviceModelSerializer.nullable,
        OfflineViewingConfigSerializer.nullable,
    )
  }

  /**
   * Reads element indexes until the decoder signals the end. Each value goes into its own local
   * and each element seen sets its bit in a mask; the model is then built from both masks and all
   * locals. An element the decoder never yields stays null and its bit stays 0.
   */
  override fun deserialize(decoder: Decoder): ConfigResponseModel {
    val descriptor = this.descriptor
    // Every decode call below goes through this composite decoder, and endStructure must be called
    // on it once the loop finishes.
    val beginStructure = decoder.beginStructure(descriptor)
    // The same array that childSerializers reads; indexes 12, 17, 18 and 26 take their serializer
    // from it here as well.
    val childSerializers = ConfigResponseModel.childSerializers
    // Every local starts at null, including the ones for non-null strings, because none has a
    // value until its element is decoded; an omitted element reaches the constructor as null.
    var namespace: String? = null
    var hlsBaseUrlV5: String? = null
    var hlsBaseUrl: String? = null
    var playServiceUrl: String? = null
    var actionsServiceUrl: String? = null
    var bookmarksBaseUrl: String? = null
    var bookmarksSocketUrl: String? = null
    var bookmarksSocketVersion: String? = null
    var accountSource: String? = null
    var historyBaseUrl: String? = null
    var discoverId: String? = null
    var calendarId: String? = null
    var inAppMessageRules: List<*>? = null
    var analyticsModel: AnalyticsModel? = null
    var datadogModel: DatadogModel? = null
    var policyLinksModel: PolicyLinksModel? = null
    var feedbackLink: String? = null
    var navMenuItems: List<*>? = null
    var navMenuSections: List<*>? = null
    var googleAdsManagerModel: GoogleAdsManagerModel? = null
    var oneTrustModel: OneTrustModelData? = null
    var gfkModel: GfkModel? = null
    var datazoomModel: DatazoomModel? = null
    var brazeModel: BrazeModel? = null
    var crepoModel: CrepoModel? = null
    var inAppPurchaseModel: InAppPurchaseModel? = null
    var referenceCollections: Map<*, *>? = null
    var onboardingConfigModel: OnboardingConfigModel? = null
    var appRatingModel: AppRatingModel? = null
    var appUpdatesModel: AppUpdatesModel? = null
    var homeChannels: HomeChannels? = null
    var contentRestrictionsEnabled: Boolean? = null
    var talentFollowEnabled: Boolean? = null
    var epgConfigModel: EpgConfigModel? = null
    var lowEndDeviceModel: LowEndDeviceModel? = null
    var offlineViewingConfigModel: OfflineViewingConfigModel? = null
    // Only the -1 branch clears this. The else branch throws, so the loop ends either normally or
    // by exception.
    var decoding = true
    // Bits for elements 32..35
    var seenFlags2 = 0
    // Bits for elements 0..31
    var seenFlags = 0
    while (decoding) {
      // Indexes can arrive in any order. If an index repeats, its branch runs again and overwrites
      // the local; the nullable branches pass the current local as the previous value.
      val decodeElementIndex = beginStructure.decodeElementIndex(descriptor)
      when (decodeElementIndex) {
        -1 -> decoding = false
        // Each branch sets bit n for element n. Here that is 1, which equals 1 shl 0; index 3 sets
        // 8, which equals 1 shl 3.
        0 -> {
          namespace = beginStructure.decodeStringElement(descriptor, 0)
          seenFlags = seenFlags or 1
        }

        1 -> {
          hlsBaseUrlV5 = beginStructure.decodeStringElement(descriptor, 1)
          seenFlags = seenFlags or 2
        }

        2 -> {
          hlsBaseUrl = beginStructure.decodeStringElement(descriptor, 2)
          seenFlags = seenFlags or 4
        }

        3 -> {
          playServiceUrl = beginStructure.decodeStringElement(descriptor, 3)
          seenFlags = seenFlags or 8
        }

        // From index 4 the elements are nullable and use decodeNullableSerializableElement. A null
        // in the input stores null but still sets the bit, here 16 = 1 shl 4, so the mask records
        // presence, not non-nullness.
        4 -> {
          actionsServiceUrl =
              beginStructure.decodeNullableSerializableElement(descriptor, 4, StringSerializer, actionsServiceUrl) as String?
          seenFlags = seenFlags or 16
        }

        5 -> {
          bookmarksBaseUrl =
              beginStructure.decodeNullableSerializableElement(descriptor, 5, StringSerializer, bookmarksBaseUrl) as String?
          seenFlags = seenFlags or 32
        }

        6 -> {
          bookmarksSocketUrl =
              beginStructure.decodeNullableSerializableElement(descriptor, 6, StringSerializer, bookmarksSocketUrl) as String?
          seenFlags = seenFlags or 64
        }

        7 -> {
          bookmarksSocketVersion =
              beginStructure.decodeNullableSerializableElement(descriptor, 7, StringSerializer, bookmarksSocketVersion) as String?
          seenFlags = seenFlags or 128
        }

        8 -> {
          accountSource =
              beginStructure.decodeNullableSerializableElement(descriptor, 8, StringSerializer, accountSource) as String?
          seenFlags = seenFlags or 256
        }

        9 -> {
          historyBaseUrl =
              beginStructure.decodeNullableSerializableElement(descriptor, 9, StringSerializer, historyBaseUrl) as String?
          seenFlags = seenFlags or 512
        }

        // Indexes 10 and 11 go back to decodeStringElement, matching their non-null entries in
        // childSerializers; this bit is 1024 = 1 shl 10.
        10 -> {
          discoverId = beginStructure.decodeStringElement(descriptor, 10)
          seenFlags = seenFlags or 1024
        }

        11 -> {
          calendarId = beginStructure.decodeStringElement(descriptor, 11)
          seenFlags = seenFlags or 2048
        }

        // The result is cast to List<*>? to fit the local's type. The serializer passed here must
        // be the same childSerializers entry that serialize uses for index 12.
        12 -> {
          inAppMessageRules =
              beginStructure.decodeNullableSerializableElement(descriptor, 12, childSerializers[12].value, inAppMessageRules) as List<*>?
          seenFlags = seenFlags or 4096
        }

        13 -> {
          analyticsModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 13, AnalyticsModelSerializer, analyticsModel) as AnalyticsModel?
          seenFlags = seenFlags or 8192
        }

        14 -> {
          datadogModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 14, DatadogModelSerializer, datadogModel) as DatadogModel?
          seenFlags = seenFlags or 16384
        }

        15 -> {
          policyLinksModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 15, PolicyLinksModelSerializer, policyLinksModel) as PolicyLinksModel?
          seenFlags = seenFlags or 32768
        }

        16 -> {
          feedbackLink =
              beginStructure.decodeNullableSerializableElement(descriptor, 16, StringSerializer, feedbackLink) as String?
          seenFlags = seenFlags or 65536
        }

        17 -> {
          navMenuItems =
              beginStructure.decodeNullableSerializableElement(descriptor, 17, childSerializers[17].value, navMenuItems) as List<*>?
          seenFlags = seenFlags or 131072
        }

        18 -> {
          navMenuSections =
              beginStructure.decodeNullableSerializableElement(descriptor, 18, childSerializers[18].value, navMenuSections) as List<*>?
          seenFlags = seenFlags or 262144
        }

        19 -> {
          googleAdsManagerModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 19, GoogleAdsManagerModelSerializer, googleAdsManagerModel) as GoogleAdsManagerModel?
          seenFlags = seenFlags or 524288
        }

        20 -> {
          oneTrustModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 20, OneTrustModelSerializer, oneTrustModel) as OneTrustModelData?
          seenFlags = seenFlags or 1048576
        }

        21 -> {
          gfkModel = beginStructure.decodeNullableSerializableElement(descriptor, 21, GfkModelSerializer, gfkModel) as GfkModel?
          seenFlags = seenFlags or 2097152
        }

        22 -> {
          datazoomModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 22, DatazoomModelSerializer, datazoomModel) as DatazoomModel?
          seenFlags = seenFlags or 4194304
        }

        23 -> {
          brazeModel = beginStructure.decodeNullableSerializableElement(descriptor, 23, BrazeModelSerializer, brazeModel) as BrazeModel?
          seenFlags = seenFlags or 8388608
        }

        24 -> {
          crepoModel = beginStructure.decodeNullableSerializableElement(descriptor, 24, CrepoModelSerializer, crepoModel) as CrepoModel?
          seenFlags = seenFlags or 16777216
        }

        25 -> {
          inAppPurchaseModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 25, InAppPurchaseModelSerializer, inAppPurchaseModel) as InAppPurchaseModel?
          seenFlags = seenFlags or 33554432
        }

        // Element 26 is the last required element and the only map; its bit is 67108864 = 1 shl
        // 26.
        26 -> {
          referenceCollections =
              beginStructure.decodeNullableSerializableElement(descriptor, 26, childSerializers[26].value, referenceCollections) as Map<*, *>?
          seenFlags = seenFlags or 67108864
        }

        // Optional elements decode exactly like required ones. Only the descriptor flag and the
        // guards in serialize treat them differently.
        27 -> {
          onboardingConfigModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 27, OnboardingConfigModelSerializer, onboardingConfigModel) as OnboardingConfigModel?
          seenFlags = seenFlags or 134217728
        }

        28 -> {
          appRatingModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 28, AppRatingModelSerializer, appRatingModel) as AppRatingModel?
          seenFlags = seenFlags or 268435456
        }

        29 -> {
          appUpdatesModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 29, AppUpdatesModelSerializer, appUpdatesModel) as AppUpdatesModel?
          seenFlags = seenFlags or 536870912
        }

        30 -> {
          homeChannels =
              beginStructure.decodeNullableSerializableElement(descriptor, 30, HomeChannelsSerializer, homeChannels) as HomeChannels?
          seenFlags = seenFlags or 1073741824
        }

        // Bit 31 is the sign bit of an Int, so setting it makes seenFlags negative.
        // Integer.MIN_VALUE equals 1 shl 31; no positive Int literal can express that value.
        31 -> {
          contentRestrictionsEnabled =
              beginStructure.decodeNullableSerializableElement(descriptor, 31, BooleanSerializer, contentRestrictionsEnabled) as Boolean?
          seenFlags = Integer.MIN_VALUE or seenFlags
        }

        // The first mask is full from index 32 on, so bits go into seenFlags2 at position n − 32.
        // Index 32 sets 1; index 35 sets 8 = 1 shl 3.
        32 -> {
          talentFollowEnabled =
              beginStructure.decodeNullableSerializableElement(descriptor, 32, BooleanSerializer, talentFollowEnabled) as Boolean?
          seenFlags2 = 1 or seenFlags2
        }

        33 -> {
          epgConfigModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 33, EpgConfigModelSerializer, epgConfigModel) as EpgConfigModel?
          seenFlags2 = seenFlags2 or 2
        }

        34 -> {
          lowEndDeviceModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 34, LowEndDeviceModelSerializer, lowEndDeviceModel) as LowEndDeviceModel?
          seenFlags2 = seenFlags2 or 4
        }

        35 -> {
          offlineViewingConfigModel =
              beginStructure.decodeNullableSerializableElement(descriptor, 35, OfflineViewingConfigSerializer, offlineViewingConfigModel) as OfflineViewingConfigModel?
          seenFlags2 = seenFlags2 or 8
        }

        else -> SerializationErrors.throwUnknownField(decodeElementIndex)
      }
    }
    // Must run after the loop and before the model is built, so the decoder can finish reading the
    // structure.
    beginStructure.endStructure(descriptor)
    // The arguments are positional: the two masks come first, then the values in descriptor order.
    // Reordering either list without the constructor would put values into the wrong properties.
    return ConfigResponseModel(
        seenFlags,
        seenFlags2,
        namespace,
        hlsBaseUrlV5,
        hlsBaseUrl,
        playServiceUrl,
        actionsServiceUrl,
        bookmarksBaseUrl,
        bookmarksSocketUrl,
        bookmarksSocketVersion,
        accountSource,
        historyBaseUrl,
        discoverId,
        calendarId,
        inAppMessageRules,
        analyticsModel,
        datadogModel,
        policyLinksModel,
        feedbackLink,
        navMenuItems,
        navMenuSections,
        googleAdsManagerModel,
        oneTrustModel,
        gfkModel,
        datazoomModel,
        brazeModel,
        crepoModel,
        inAppPurchaseModel,
        referenceCollections,
        onboardingConfigModel,
        appRatingModel,
        appUpdatesModel,
        homeChannels,
        contentRestrictionsEnabled,
        talentFollowEnabled,
        epgConfigModel,
        lowEndDeviceModel,
        offlineViewingConfigModel,
    )
  }

  /**
   * Writes elements in index order through one composite encoder. Indexes 0 to 26 are always
   * written: non-null strings use encodeStringElement, and the rest use
   * encodeNullableSerializableElement, which accepts null. Each of indexes 27 to 35 is written
   * only when m on the encoder returns true or the value passes that element's own test.
   */
  override fun serialize(encoder: Encoder, value: ConfigResponseModel) {
    val descriptor = this.descriptor
    val beginStructure = encoder.beginStructure(descriptor)
    val childSerializers = ConfigResponseModel.childSerializers
    // These four, and indexes 10 and 11, use encodeStringElement, which takes a non-null String,
    // so these model properties cannot be null.
    beginStructure.encodeStringElement(descriptor, 0, value.namespace)
    beginStructure.encodeStringElement(descriptor, 1, value.hlsBaseUrlV5)
    beginStructure.encodeStringElement(descriptor, 2, value.hlsBaseUrl)
    beginStructure.encodeStringElement(descriptor, 3, value.playServiceUrl)
    // One local, reused for every nullable string element below.
    val stringSerializer = StringSerializer
    beginStructure.encodeNullableSerializableElement(descriptor, 4, stringSerializer, value.actionsServiceUrl)
    beginStructure.encodeNullableSerializableElement(descriptor, 5, stringSerializer, value.bookmarksBaseUrl)
    beginStructure.encodeNullableSerializableElement(descriptor, 6, stringSerializer, value.bookmarksSocketUrl)
    beginStructure.encodeNullableSerializableElement(descriptor, 7, stringSerializer, value.bookmarksSocketVersion)
    beginStructure.encodeNullableSerializableElement(descriptor, 8, stringSerializer, value.accountSource)
    beginStructure.encodeNullableSerializableElement(descriptor, 9, stringSerializer, value.historyBaseUrl)
    beginStructure.encodeStringElement(descriptor, 10, value.discoverId)
    beginStructure.encodeStringElement(descriptor, 11, value.calendarId)
    // Uses the same childSerializers entry as deserialize for index 12, so both directions agree
    // on the element's format.
    beginStructure.encodeNullableSerializableElement(descriptor, 12, childSerializers[12].value, value.inAppMessageRules)
    beginStructure.encodeNullableSerializableElement(descriptor, 13, AnalyticsModelSerializer, value.analytics)
    beginStructure.encodeNullableSerializableElement(descriptor, 14, DatadogModelSerializer, value.datadog)
    beginStructure.encodeNullableSerializableElement(descriptor, 15, PolicyLinksModelSerializer, value.policyLinks)
    beginStructure.encodeNullableSerializableElement(descriptor, 16, stringSerializer, value.feedbackLink)
    beginStructure.encodeNullableSerializableElement(descriptor, 17, childSerializers[17].value, value.navMenuItems)
    beginStructure.encodeNullableSerializableElement(descriptor, 18, childSerializers[18].value, value.navMenuSections)
    beginStructure.encodeNullableSerializableElement(descriptor, 19, GoogleAdsManagerModelSerializer, value.googleAdsManager)
    beginStructure.encodeNullableSerializableElement(descriptor, 20, OneTrustModelSerializer, value.oneTrust)
    beginStructure.encodeNullableSerializableElement(descriptor, 21, GfkModelSerializer, value.gfk)
    beginStructure.encodeNullableSerializableElement(descriptor, 22, DatazoomModelSerializer, value.datazoom)
    beginStructure.encodeNullableSerializableElement(descriptor, 23, BrazeModelSerializer, value.braze)
    beginStructure.encodeNullableSerializableElement(descriptor, 24, CrepoModelSerializer, value.crepo)
    beginStructure.encodeNullableSerializableElement(descriptor, 25, InAppPurchaseModelSerializer, value.inAppPurchase)
    beginStructure.encodeNullableSerializableElement(descriptor, 26, childSerializers[26].value, value.referenceCollections)
    // For each null-tested optional element, a null value is skipped unless m returns true. For
    // example, onboarding = null writes nothing at index 27 when m is false, while a non-null
    // onboarding is always written.
    if (beginStructure.m(descriptor) || value.onboarding != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 27, OnboardingConfigModelSerializer, value.onboarding)
    }
    if (beginStructure.m(descriptor) || value.appRating != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 28, AppRatingModelSerializer, value.appRating)
    }
    if (beginStructure.m(descriptor) || value.appUpdates != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 29, AppUpdatesModelSerializer, value.appUpdates)
    }
    if (beginStructure.m(descriptor) || value.homeChannels != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 30, HomeChannelsSerializer, value.homeChannels)
    }
    // This guard compares with false, not null. The element is skipped only when the value is
    // exactly false and m returns false; true is written, and null is written as an explicit null.
    if (beginStructure.m(descriptor) || value.isContentRestrictionsFeatureEnabled != false) {
      beginStructure.encodeNullableSerializableElement(descriptor, 31, BooleanSerializer, value.isContentRestrictionsFeatureEnabled)
    }
    // Uses the same false test as index 31, so null and true are written here too.
    if (beginStructure.m(descriptor) || value.isTalentFollowEnabled != false) {
      beginStructure.encodeNullableSerializableElement(descriptor, 32, BooleanSerializer, value.isTalentFollowEnabled)
    }
    if (beginStructure.m(descriptor) || value.epg != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 33, EpgConfigModelSerializer, value.epg)
    }
    if (beginStructure.m(descriptor) || value.lowEndDevice != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 34, LowEndDeviceModelSerializer, value.lowEndDevice)
    }
    if (beginStructure.m(descriptor) || value.offlineViewing != null) {
      beginStructure.encodeNullableSerializableElement(descriptor, 35, OfflineViewingConfigSerializer, value.offlineViewing)
    }
    // Must come after every element write, including the conditional ones above.
    beginStructure.endStructure(descriptor)
  }
}
