/*
 * Builds a Google Ad Manager ad-tag URL for a product and delivers it as a Flow of nullable
 * strings. getGoogleAdUrl first checks the developer ads setting, then the cached Ad Manager
 * configuration, then whether the selected brand supports ads. At the first check that fails it
 * emits null and closes the flow. Otherwise the private helpers gather video, brand, entitlement,
 * consent and device data into an AdRequestModel. An ads task then runs and hands that request to
 * the ad manager, whose callback pushes the prepared URL or null into the flow.
 */
package rbak.dtv.foundation.android.googleads

import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.channels.awaitClose
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.extensions.adsProductStreamType
import rbak.dtv.foundation.android.extensions.isLinear
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandAdConfigInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.models.enums.FeatureState
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import timber.log.Timber
import unnamed.AdConfigModel
import unnamed.AdDataModel
import unnamed.AdManager
import unnamed.AdManagerImpl
import unnamed.AdPrepareCallback
import unnamed.AdRequestModel
import unnamed.AdsPlatformInfo
import unnamed.AdsTaskBuilder
import unnamed.AdvertisementModel
import unnamed.ConsentCategory as ConsentType
import unnamed.DeviceInfo
import unnamed.EntitlementRepository
import unnamed.EntitlementRepositoryImpl
import unnamed.GoogleAdManagerConfigModel
import unnamed.GoogleAdsManagerModel as GoogleAdsConfigModel
import unnamed.ProductModel
import unnamed.ReviewTask
import unnamed.VideoInfoModel
import unnamed.isTelevision

/**
 * Implements the app's ad URL provider. getGoogleAdUrl casts the injected AdManager and
 * EntitlementRepository to their Impl classes, so any other implementation throws a
 * ClassCastException there.
 */
internal class GoogleAdManager(
    private val cacheManager: CacheInterface,
    private val brandSwitcher: BrandSwitcherInterface,
    private val adManager: AdManager,
    private val entitlementRepository: EntitlementRepository,
    private val appConfig: AppConfigInterface,
    private val consentManager: ConsentInterface,
    private val epgRepository: EpgRepository,
    private val deviceInfoProvider: DeviceInfo
) : AdUrlProviderInterface {

    override fun getGoogleAdUrl(
        productModel: ProductModel,
        isPlayerMuted: Boolean,
    ): Flow<String?> {
        // Nothing runs until the flow is collected, and each collection repeats every check and
        // starts a new ads task.
        return callbackFlow {
            val adsOption = appConfig.selectedAdsOption().first()
            if (adsOption == FeatureState.DISABLED) {
                Timber.w("Ads disabled by Dev Settings")
                // Closing the channel before returning keeps callbackFlow from failing because the
                // block ended without reaching awaitClose.
                sendAndClose(null)
                return@callbackFlow
            }

            // Check if the Google Ads manager is configured
            val gamConfig = cacheManager.configuration()?.googleAdsManager
            val config = gamConfig?.takeIf {
                // All three fields must be non-null: baseUrl is used for the ad unit path, and url
                // and cmsId go into the request config.
                it.cmsId != null && it.baseUrl != null && it.url != null
            }
            if (config == null) {
                Timber.e("Invalid Google Ads Manager configuration with $gamConfig")
                sendAndClose(null)
                return@callbackFlow
            }

            // Check if the selected brand supports ads
            val brand = brandSwitcher.selectedBrand.brand
            val brandAdConfig = brand.takeIf { it.brandConfig.supportsAds }?.brandAdConfig
            if (brandAdConfig == null) {
                Timber.e("Selected brand does not support ads")
                sendAndClose(null)
                return@callbackFlow
            }

            // Create the request model for the Google Ads platform
            val streamUrl = brandAdConfig.linearStreamUrl
            val assetId = epgRepository.resolveAssetId(productModel.id)
            val videoInfo = productModel.toVideoInfoModel(streamUrl, assetId)
            val advertisementModel = advertisementModel()
            val adConfigModel = adConfigModel(brandAdConfig)
            // All entitlements of the user as a comma separated list
            val entitlements = (entitlementRepository as EntitlementRepositoryImpl).tokenFlow.value?.let {
                listOf(it.ads, it.content, it.quality, it.web)
                    .flatten()
                    .joinToString(",") { entitlement -> entitlement }
            }
            val googleAdForManagerConfig = googleAdsManagerConfig(config)
            val adsPlatformInfo = adsPlatformInfoModel()
            val adRequestModel = AdRequestModel(
                videoInfo,
                adConfigModel,
                googleAdForManagerConfig,
                entitlements,
                advertisementModel,
                isPlayerMuted,
                adsPlatformInfo
            )

            val adPrepareCallback = object : AdPrepareCallback {

                override fun onPrepareAdUrl(adDataModel: AdDataModel) {
                    // trySend does not suspend; a failed send is only logged, and the channel
                    // stays open either way.
                    val isSent = trySend(adDataModel.url)
                    if (isSent.isFailure) Timber.e("Failed to send url")
                }

                override fun onException() {
                    trySend(null)
                }
            }

            //Make prepare url request
            val adManagerImpl = adManager as AdManagerImpl
            val adsTaskBuilder = AdsTaskBuilder(adManagerImpl.context)
            val adsTask = adsTaskBuilder.build()
            // The request is prepared only after the ads task succeeds, on the ReviewTask
            // executor; a failed task emits null through the same callback.
            adsTask.addOnSuccessListener(ReviewTask.Executor) { result ->
                adManagerImpl.prepareAdUrl(result, adRequestModel, adPrepareCallback)
            }
            adsTask.addOnFailureListener { adPrepareCallback.onException() }

            // Keeps the flow open after a URL or null has been emitted, so it ends only when the
            // collector cancels; the empty block means nothing is released on cancel.
            awaitClose { }
        }
    }

    private suspend fun advertisementModel(): AdvertisementModel {
        val deviceId = appConfig.deviceId()
        // Ad tracking is limited whenever marketing consent has not been granted.
        val isLimitAdTrackingEnabled = !consentManager.isConsentGrantedFor(ConsentType.Marketing)
        return AdvertisementModel(isLimitAdTrackingEnabled, deviceId)
    }

    private suspend fun ProducerScope<String?>.sendAndClose(value: String?) {
        send(value)
        close()
    }

    private fun adConfigModel(selectedBrand: BrandAdConfigInterface): AdConfigModel =
        AdConfigModel(
            applicationId = selectedBrand.applicationId,
            applicationName = selectedBrand.applicationName,
            linearStreamUrl = selectedBrand.linearStreamUrl
        )

    /**
     * The orEmpty and "" fallbacks never apply on the getGoogleAdUrl path, which rejects configs
     * with a null url or cmsId.
     */
    private fun googleAdsManagerConfig(gamConfig: GoogleAdsConfigModel): GoogleAdManagerConfigModel {
        return GoogleAdManagerConfigModel(
            url = gamConfig.url.orEmpty(),
            iu = gamConfig.prepareIu(),
            cmsId = gamConfig.cmsId ?: ""
        )
    }

    /**
     * Appends device type and platform to baseUrl: a Fire TV gives "<baseUrl>/ctv/firetv", an
     * Android TV gives "<baseUrl>/ctv/androidtv", and any non-television device gives
     * "<baseUrl>/mobileapp/android".
     */
    private fun GoogleAdsConfigModel.prepareIu(): String {
        val deviceType = if (deviceInfoProvider.isTelevision()) "ctv" else "mobileapp"
        val platform = if (deviceInfoProvider.isTelevision()) {
            if (deviceInfoProvider.isAmazonDevice()) "firetv" else "androidtv"
        } else {
            "android"
        }
        return "$baseUrl/$deviceType/$platform"
    }

    private fun ProductModel.toVideoInfoModel(streamUrl: String, assetId: String?): VideoInfoModel {
        val streamType = adsProductStreamType
        return VideoInfoModel(
            id = id,
            contentUrl = getContentUrl(streamUrl),
            streamType = streamType,
            assetId = assetId
        )
    }

    /**
     * Linear products use the brand's linear stream URL; all others use their share URL, or null
     * when it is missing or blank.
     */
    private fun ProductModel.getContentUrl(linearStreamUrl: String?): String? {
        if (isLinear) {
            return linearStreamUrl
        }
        return shareUrl?.takeIf { it.isNotBlank() }
    }

    private fun adsPlatformInfoModel(): AdsPlatformInfo {
        // The two values are chosen independently. An Amazon device that is not a television gets
        // "afai" with platform "android_v2", while an Android TV gets "adid" with "androidtv_v2".
        val deviceIdType = if (deviceInfoProvider.isAmazonDevice()) "afai" else "adid"
        val platform = (if (deviceInfoProvider.isTelevision()) {
            if (deviceInfoProvider.isAmazonDevice()) "firetv" else "androidtv"
        } else {
            "android"
        }).appendPlatformSubTypeVersion()

        return AdsPlatformInfo(deviceIdType, platform)
    }

    private fun String.appendPlatformSubTypeVersion() = this + "_v2"
}
