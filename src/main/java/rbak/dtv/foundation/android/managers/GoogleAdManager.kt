/*
 * Assembles an ad request from the cached configuration, the selected brand, the user's
 * entitlements, consent and the device, and streams the resulting ad URL. `getGoogleAdUrl` runs
 * three guards in order: the ads option, the `gamConfig` fields, then brand ad support. Any failed
 * guard emits `null` and closes the flow. Otherwise the private helpers each build one part of an
 * `AdsInfoModel`, which is handed to the ads loader's listeners. Those callbacks push a URL or
 * `null` into the still-open channel.
 */
package rbak.dtv.foundation.android.managers

import javax.inject.Inject
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import rbak.dtv.foundation.android.extensions.getAdsProductStreamType
import rbak.dtv.foundation.android.extensions.isLinear
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import timber.log.Timber
import unnamed.AdConfigModel
import unnamed.AdDataModel
import unnamed.AdTaskListener
import unnamed.AdUrlCallback
import unnamed.AdsInfoModel
import unnamed.AdsManager
import unnamed.AdsManagerImpl
import unnamed.AdsPlatformInfoModel
import unnamed.AdvertisementModel
import unnamed.ConsentPurpose
import unnamed.DefaultPlayerTypeHolder
import unnamed.DeviceType
import unnamed.EntitlementRepository
import unnamed.EntitlementRepositoryImpl
import unnamed.GamConfig
import unnamed.GoogleAdsManagerConfig
import unnamed.PlayerTypeHolder
import unnamed.ProductModel
import unnamed.SemanticsAction
import unnamed.VideoInfoModel
import unnamed.eia
import unnamed.taf

/**
 * Builds a Google Ad Manager ad request from the cached configuration, the selected brand,
 * the user's entitlements and the device, and emits the resulting ad URL through a [Flow].
 *
 * When ads are disabled or the configuration is incomplete, `null` is sent and the flow is closed.
 */
class GoogleAdManager @Inject constructor(
    private val cacheManager: CacheInterface,
    private val brandSwitcher: BrandSwitcherInterface,
    private val adManager: AdsManager,
    private val entitlementRepository: EntitlementRepository,
    private val appConfig: AppConfigInterface,
    private val consentManager: ConsentInterface,
    private val deviceInfoProvider: PlayerTypeHolder,
    private val appConfigManager: AppConfigInterface
) {

    /**
     * Maps the brand's ad settings positionally, in the order application id, application name,
     * linear stream URL.
     */
    private fun adConfigModel(selectedBrand: BrandAdConfigInterface): AdConfigModel {
        return AdConfigModel(
            selectedBrand.applicationId,
            selectedBrand.applicationName,
            selectedBrand.linearStreamUrl
        )
    }

    /**
     * Picks the ad id type and a versioned platform name. For example, an Amazon TV yields
     * ("afai", "firetv_v2"), while a non-Amazon phone yields ("adid", "android_v2").
     */
    private fun adsPlatformInfoModel(): AdsPlatformInfoModel {
        // The cast throws `ClassCastException` if the injected holder is any other
        // `PlayerTypeHolder` implementation.
        val deviceInfo = deviceInfoProvider as DefaultPlayerTypeHolder
        val appPlatformType = appendPlatformSubTypeVersion(
            if (deviceInfo.deviceType == DeviceType.TV) {
                if (deviceInfo.isAmazonDevice) "firetv" else "androidtv"
            } else {
                "android"
            }
        )
        // The id type depends only on the Amazon flag, so an Amazon device that is not a TV still
        // gets "afai".
        if (deviceInfo.isAmazonDevice) {
            return AdsPlatformInfoModel("afai", appPlatformType)
        }

        return AdsPlatformInfoModel("adid", appPlatformType)
    }

    private suspend fun advertisementModel(): AdvertisementModel {
        val rdidfa = appConfig.deviceId()
        // The restriction flag is the inverse of marketing consent: granted consent gives `false`,
        // and a refused or absent grant gives `true`.
        val restrictAdTracking = !consentManager.isConsentGrantedFor(ConsentPurpose.Marketing)
        return AdvertisementModel(restrictAdTracking, rdidfa)
    }

    private fun appendPlatformSubTypeVersion(platform: String): String {
        return "${platform}_v2"
    }

    /**
     * Linear products always take the brand's linear stream URL, even when it is null. Other
     * products use their own `contentUrl`, with blank values such as "" or "  " turned into null.
     */
    private fun getContentUrl(productModel: ProductModel, linearStreamUrl: String?): String? {
        return when (productModel.isLinear()) {
            true -> linearStreamUrl
            else -> productModel.contentUrl.takeIf { !it.isNullOrBlank() }
        }
    }

    private fun googleAdsManagerConfig(gamConfig: GamConfig): GoogleAdsManagerConfig {
        return GoogleAdsManagerConfig(
            networkCode = gamConfig.networkCode.orEmpty(),
            iu = prepareIu(gamConfig),
            customTargeting = gamConfig.customTargeting.orEmpty()
        )
    }

    // Ad unit path: "<configured path>/<ctv|mobileapp>/<firetv|androidtv|android>"
    private fun prepareIu(gamConfig: GamConfig): String {
        // Unlike `adsPlatformInfoModel`, this builds segments without the "_v2" suffix. For
        // example, an Amazon TV with path "p" gives "p/ctv/firetv".
        val deviceInfo = deviceInfoProvider as DefaultPlayerTypeHolder
        val deviceType = if (deviceInfo.deviceType == DeviceType.TV) "ctv" else "mobileapp"
        val appPlatformType = if (deviceInfo.deviceType == DeviceType.TV) {
            if (deviceInfo.isAmazonDevice) "firetv" else "androidtv"
        } else {
            "android"
        }
        return "${gamConfig.adUnitPath}/$deviceType/$appPlatformType"
    }

    /**
     * Closing the channel before returning lets the guard paths leave the `callbackFlow` block
     * without calling `awaitClose`; `callbackFlow` would otherwise fail with
     * `IllegalStateException`.
     */
    private suspend fun sendAndClose(producerScope: ProducerScope<String?>, value: String?) {
        // `send` suspends until the channel buffer accepts the value.
        producerScope.send(value)
        producerScope.close()
    }

    private fun toVideoInfoModel(
        productModel: ProductModel,
        linearStreamUrl: String?,
        assetId: String
    ): VideoInfoModel {
        return VideoInfoModel(
            productModel.id,
            getContentUrl(productModel, linearStreamUrl),
            productModel.getAdsProductStreamType(),
            assetId
        )
    }

    fun getGoogleAdUrl(
        productModel: ProductModel,
        assetId: String,
        isPlayerMuted: Boolean
    ): Flow<String?> {
        // The flow is cold, so every collection reruns all guards and issues a fresh ad request.
        return callbackFlow<String?> {
            val selectedOption = appConfigManager.selectedAdsOption()
            // Suspends until the ads option flow emits once and uses only that first value.
            val adsProvider = selectedOption.first()

            // Only `DISABLED` short-circuits; every other `FeatureState` proceeds to the request.
            if (adsProvider == FeatureState.DISABLED) {
                Timber.w("Ads disabled by Dev Settings")
                sendAndClose(this, null)
                return@callbackFlow
            }

            // Fetch the required configuration
            val configuration = cacheManager.configuration()
            val gamConfig = configuration?.gamConfig

            // All four `gamConfig` fields must be present; a missing cached configuration lands
            // here too, because `gamConfig` is then null.
            if (gamConfig == null ||
                gamConfig.customTargeting == null ||
                gamConfig.adUnitPath == null ||
                gamConfig.networkCode == null
            ) {
                Timber.e("Invalid Google Ads Manager configuration with $gamConfig")
                sendAndClose(this, null)
                return@callbackFlow
            }

            // `takeIf` turns a brand without ad support into null, so it reaches the same exit as
            // a brand lacking `brandAdConfig`.
            val brand = brandSwitcher.selectedBrand.brand
                .takeIf { it.brandConfig.supportsAds }

            val brandAdConfig = brand?.brandAdConfig

            if (brandAdConfig == null) {
                Timber.e("Selected brand does not support ads")
                sendAndClose(this, null)
                return@callbackFlow
            }

            val linearStreamUrl = brandAdConfig.linearStreamUrl

            // Prepare the data models
            val videoInfoModel = toVideoInfoModel(productModel, linearStreamUrl, assetId)
            val advertisementModel = advertisementModel()
            val adConfigModel = adConfigModel(brandAdConfig)
            // Reads the current snapshot only; if entitlements are not loaded yet, the value is
            // null and `favs` stays null.
            val userEntitlements = (entitlementRepository as EntitlementRepositoryImpl).userEntitlements.value
            // Null lists are dropped before flattening. For example, `allEntitlements` [a, b],
            // `packages` [c] and the other two lists null give "a,b,c".
            val formattedFavs = userEntitlements?.let {
                listOfNotNull(
                    it.allEntitlements,
                    it.ottEntitlements,
                    it.streamUrls,
                    it.packages
                ).flatten().joinToString(",") { entitlement -> entitlement.toString() }
            }
            val googleAdsManagerConfig = googleAdsManagerConfig(gamConfig)
            val adsPlatformInfoModel = adsPlatformInfoModel()

            val adsInfoModel = AdsInfoModel(
                videoInfoModel = videoInfoModel,
                adConfigModel = adConfigModel,
                googleAdsManagerConfig = googleAdsManagerConfig,
                favs = formattedFavs,
                advertisementModel = advertisementModel,
                isContentMuted = isPlayerMuted,
                adsPlatformInfoModel = adsPlatformInfoModel
            )
            // Execute the ad request
            val recordEvent: AdUrlCallback = object : AdUrlCallback {
                // Emits `null` without closing, so the flow stays open until the collector cancels
                // it.
                override fun onException() {
                    trySend(null)
                }

                override fun onPrepareAdUrl(adDataModel: AdDataModel) {
                    val adUrl = adDataModel.adUrl
                    // `trySend` never suspends; if the channel is closed or full, the URL is
                    // dropped and only logged.
                    if (trySend(adUrl).isFailure) {
                        Timber.e("Failed to send url")
                    }
                }
            }

            // Requires the concrete `AdsManagerImpl`, whose `context` is needed to create the
            // loader; any other `AdsManager` throws `ClassCastException`.
            val adsManagerImpl = adManager as AdsManagerImpl
            val loader = taf(adsManagerImpl.context).a()
            val requestActionSuccess = SemanticsAction(adsManagerImpl, adsInfoModel, recordEvent, 3)
            val gt = AdTaskListener(requestActionSuccess, 1)
            // On success, control passes through `requestActionSuccess`, which carries the
            // assembled model and `recordEvent`.
            loader.addOnSuccessListener(eia.a, gt)
            // On failure, the listener is built directly on `recordEvent`.
            loader.addOnFailureListener(AdTaskListener(recordEvent, 2))

            // Keeps the producer alive so the asynchronous callbacks can still send after this
            // block finishes; nothing is unregistered on cancellation.
            awaitClose { }
        }
    }
}
