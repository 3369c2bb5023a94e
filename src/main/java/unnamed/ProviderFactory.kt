/*
 * Builds every object of a Dagger-based dependency graph from a single class: each ProviderFactory
 * stands for one numeric binding index, and its get() constructs the object for that index.
 * Indices 0 to 99 are handled in provide(), 100 to 226 in get(), and any other index ends in an
 * AssertionError. Cases read their inputs from the ProviderSource component through its named
 * provider fields, cast each result to the type they expect, and pass them to module functions or
 * constructors. The graph is therefore walked through the component rather than by direct calls
 * between cases. Most results go through Preconditions.checkNotNullFromProvides, so a null is
 * reported where it is provided rather than later, where it is used.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.media3.exoplayer.drm.DrmSessionManagerProvider
import androidx.room.Room

import com.dorrilix.player.chromecast.isMobileOrTablet
import com.dorrilix.player.interfaces.PlayerFormFactorProviderInterface
import com.dorrilix.player.providers.PlanarPlayerFormFactorProvider
import com.rendaro.rallytv.R
import com.brarito.core.mol.data.remote.MOLApiService
import com.google.common.collect.ImmutableSet
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import androidx.media3.exoplayer.ima.ImaAdsLoader
import coil3.ImageLoader

import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory
import dagger.internal.DoubleCheck
import dagger.internal.Preconditions
import dagger.internal.Provider

import java.security.SecureRandom
import java.util.Locale
import java.util.Objects
import java.util.Optional
import java.util.TimeZone
import kotlin.reflect.KClass

import javax.net.ssl.SSLContext
import javax.net.ssl.TrustManager
import javax.net.ssl.X509TrustManager

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.plus
import kotlinx.serialization.json.Json

import okhttp3.Call
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.WebSocket

import rbak.dtv.android.core.database.DtvDatabase
import rbak.dtv.android.feature.downloads.api.DownloadsContent
import rbak.dtv.api.android.impl.SearchService
import rbak.dtv.api.android.impl.SearchSuggestionsService
import rbak.dtv.api.android.impl.SessionService
import rbak.dtv.api.android.impl.CodecService
import rbak.dtv.api.android.impl.ConfigService
import rbak.dtv.api.android.impl.EntitlementService
import rbak.dtv.foundation.android.ads.AdUrlProviderInterface
import rbak.dtv.foundation.android.ads.AdsModule
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.DirectiveHandlerInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandEmitterInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.PlaybackCommandInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.SearchQueryUpdater
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskMediaDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.interfaces.VskSearchDeeplinkLauncherInterface
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.PlaybackCommandManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.managers.VskSearchQueryManager
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideDirectiveProcessorManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvidePlaybackCommandInterfaceFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvidePlaybackCommandManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideSearchQueryUpdaterFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideVskSearchQueryInterfaceFactory
import rbak.dtv.foundation.android.amazon.alexa.vsk.modules.AlexaVskModule_ProvideVskSearchQueryManagerFactory
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvPlayerInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelImageCacheInterface
import rbak.dtv.foundation.android.amazon.live.tv.interfaces.TvInputServiceChannelInterface
import rbak.dtv.foundation.android.amazon.live.tv.modules.LiveTvModule_ProvideLiveTvInputSessionFactoryFactory
import rbak.dtv.foundation.android.amazon.live.tv.modules.LiveTvModule_ProvideLiveTvPlayerInterfaceFactory
import rbak.dtv.foundation.android.analytics.BrandAnalyticsPolicy
import rbak.dtv.foundation.android.analytics.CrashlyticsAnalyticsCompanionLogging
import rbak.dtv.foundation.android.analytics.FoundationAnalyticsDeviceContext
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.core.downloads.OfflineViewingAvailability
import rbak.dtv.foundation.android.googleads.GoogleAdsModule_ProvideAdManagerFactory
import rbak.dtv.foundation.android.googleads.GoogleAdsModule_ProvideAdUrlProviderFactory
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggersModule_ProvideFavoriteTriggerFactory
import rbak.dtv.foundation.android.inappreview.InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory
import rbak.dtv.foundation.android.initializers.CrashlyticsSdkInitializer
import rbak.dtv.foundation.android.initializers.SdkInitializerModule_ProvideBrazeSdkInitializerFactory
import rbak.dtv.foundation.android.initializers.SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory
import rbak.dtv.foundation.android.initializers.SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory
import rbak.dtv.foundation.android.initializers.SdkInitializerModule_ProvideDatadogSdkInitializerFactory
import rbak.dtv.foundation.android.initializers.SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.AppSetupInterface
import rbak.dtv.foundation.android.interfaces.BookmarkInterface
import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface
import rbak.dtv.foundation.android.interfaces.BrandTypeInterface
import rbak.dtv.foundation.android.interfaces.BrazeInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface
import rbak.dtv.foundation.android.interfaces.ConsentInterface
import rbak.dtv.foundation.android.interfaces.DatadogInterface
import rbak.dtv.foundation.android.interfaces.HistoryInterface
import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface
import rbak.dtv.foundation.android.interfaces.PollingManagerFactoryInterface
import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface
import rbak.dtv.foundation.android.interfaces.ScreenDataInterface
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface
import rbak.dtv.foundation.android.interfaces.UuidInterface
import rbak.dtv.foundation.android.interfaces.VideoPlaybackMonitor
import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider
import rbak.dtv.foundation.android.managers.FavoriteProductCache
import rbak.dtv.foundation.android.managers.OnboardingShownStore
import rbak.dtv.foundation.android.models.shared.ClientAppDataModel
import rbak.dtv.foundation.android.modules.MainModule_HistoryManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAPIClientFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAccountProxyFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAdditionalBrandTypesFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAmazonVSKManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAnalyticsApiFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideApiConfigModelFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAppConfigManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAppScopeFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAppSetupInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideAuthInfoProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideBookmarkManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideBrandSwitcherFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideBrazeInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideCacheManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideCallFactoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideChromecastWrapperFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideClientAppStateFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideConfigPropertiesTypesFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideConsentInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideContentPersonalizationEnqueueFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideContentRecommendationManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideContentRecommendationRepositoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideContentRestrictionPinRepositoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDatadogInterceptorFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDatadogManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDefaultBrandTypeFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDetailsRouteHandlerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDeviceConfigFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideDrmRepositoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideEntitlementRepoConfigProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideEpgDataRepositoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideFeatureFlagTypesFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideFlagOverridesSettingsFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideGeekModeAppInfoProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideImageFetcherManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideImageLoaderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideInAppMessageManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideInAppReviewConfigProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideInAppUpdatesConfigProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideLinearMetadataManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideLowEndDeviceManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideModuleTrackingEnabledProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideModuleTrackingFlushIntervalProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideModuleTrackingSchedulerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideNetworkClientFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideOkHttpClientFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideOnboardConfigFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerConfigFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerCornerBugFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerMaturityRatingMetadataFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerRouteHandlerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayerUpNextManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePlayoutServiceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvidePollingManagerFactoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideProductPagingDataFlowBuilderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideRemoteConfigSettingsFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideRouteManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideSIGamingSDKInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideScheduleCheckerFactoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideScreenManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideSlugLookupManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideThemeManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTracingInterceptorFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTvInputServiceChannelManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTvInputServiceConfigurationManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTvInputServiceProgramManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideTvRecommendationsTerritoryRefresherFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideUpNextProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideUuidManagerFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideVideoCapabilityProviderFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideVideoPlaybackRepositoryFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideVskMediaPlaybackInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideWatchNextRecommendationPolicyFactory
import rbak.dtv.foundation.android.modules.MainModule_ProvideWebSocketFactoryFactory
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue
import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface
import rbak.dtv.foundation.android.screens.epg.data.EpgRepository
import rbak.dtv.foundation.android.screens.shared.favorites.FavoriteAddEvents
import rbak.dtv.foundation.android.screens.shared.favorites.FavoritesAvailability
import rbak.dtv.foundation.android.screens.shared.favorites.TalentFollowAvailability

/**
 * One instance stands for one binding. component supplies the providers that every case reads its
 * inputs from, and providerIndex selects the case. get() keeps no cache, so each call runs that
 * index's construction again. If a binding must have one shared instance, that has to come from
 * how this provider is held, not from this class.
 */
class ProviderFactory(
    val component: ProviderSource,
    providerIndex: Int,
) : Provider<Any> {

    /**
     * Stored as a Short. toShort keeps only the low 16 bits, so an index passed in as 65736
     * becomes 200, and an index above 32767 can turn negative. A negative value such as -5 gives
     * -5 / 100 = 0 in get(), so it falls through to provide(), which throws AssertionError for it.
     */
    val providerIndex = providerIndex.toShort()

    /**
     * Dispatches on the hundreds digit of providerIndex. Indices 200 to 226 and 100 to 199 are
     * built in the two when blocks below; 0 to 99 are delegated to provide(). Every value read
     * from component is cast with as, so a provider that returns an unexpected type throws
     * ClassCastException in this method, before the module function or constructor is reached.
     */
    override fun get(): Any {
        val index = providerIndex
        // Bindings are grouped by hundreds: 0-99 in provide(), 100-199 and 200-226 below
        val i = index / 100
        // Worked example: index 154 gives 154 / 100 = 1. The i != 0 test passes and the i != 1
        // test fails, so the 100 to 199 block builds the media source factory. Index 57 gives 0
        // and goes straight to provide().
        if (i != 0) {
            if (i != 1) {
                // Only the hundreds groups 0, 1 and 2 exist. An index such as 300 gives i = 3 and
                // throws here, with the index as the error's detail message.
                if (i != 2) throw AssertionError(index)
                when (index.toInt()) {
                    // The VSK manager is built from two component values: the player factory and
                    // the playback command interface. The player factory is constructed in case
                    // 149, and the command interface comes from playbackCommandProvider.
                    200 -> return MainModule_ProvideAmazonVSKManagerFactory.provideAmazonVSKManager(
                        component.playerFactoryProvider.get() as PlayerFactory,
                        component.playbackCommandProvider.get() as PlaybackCommandInterface,
                    )

                    // Both this case and case 140 take the PlaybackCommandManager from
                    // playbackCommandManagerProvider. The command interface and the command
                    // emitter see the same manager only if that provider shares one.
                    201 -> return AlexaVskModule_ProvidePlaybackCommandInterfaceFactory.providePlaybackCommandInterface(
                        component.playbackCommandManagerProvider.get() as PlaybackCommandManager,
                    )

                    // Needs no dependencies, so each call simply returns what the module function
                    // returns.
                    202 -> return MainModule_ProvideWatchNextRecommendationPolicyFactory.provideWatchNextRecommendationPolicy()
                    // Wraps the PlayerUpNextProvider read from playerUpNextProvider. Case 197 is
                    // the one that constructs such an up-next provider.
                    203 -> return MainModule_ProvidePlayerUpNextManagerFactory.providePlayerUpNextManager(
                        component.playerUpNextProvider.get() as PlayerUpNextProvider,
                    )

                    // The corner bug is derived from the playout repository alone; case 208 passes
                    // the same repository provider to the schedule checker factory.
                    204 -> return MainModule_ProvidePlayerCornerBugFactory.providePlayerCornerBug(component.playoutRepositoryProvider.get() as PlayoutRepository)
                    // PlayerFactoryHolder needs only the application context. Case 149 reads it
                    // back through playerFactoryHolderProvider to construct PlayerFactory.
                    205 -> {
                        val context = provideContext()
                        return Preconditions.checkNotNullFromProvides(PlayerFactoryHolder(context))
                    }

                    // The control visibility manager factory is created from the context alone,
                    // with no other component inputs.
                    206 -> return MainModule_ProvidePlayerControlVisibilityManagerFactoryFactory.providePlayerControlVisibilityManagerFactory(
                        provideContext()
                    )

                    // The linear metadata manager runs in the AppScope and reads from the linear
                    // schedule repository; both come from component providers.
                    207 -> return MainModule_ProvideLinearMetadataManagerFactory.provideLinearMetadataManager(
                        component.appScopeProvider.get() as AppScope,
                        component.linearScheduleRepositoryProvider.get() as LinearScheduleRepository,
                    )

                    // The schedule checker factory takes only the playout repository.
                    208 -> return MainModule_ProvideScheduleCheckerFactoryFactory.provideScheduleCheckerFactory(component.playoutRepositoryProvider.get() as PlayoutRepository)
                    // The maturity rating metadata needs only the context.
                    209 -> return MainModule_ProvidePlayerMaturityRatingMetadataFactory.providePlayerMaturityRatingMetadata(
                        provideContext()
                    )

                    // The trimmer comes from playerCacheTrimmerProvider, which is the
                    // PlayerCacheTrimmer kind built in case 211, and is wrapped in a
                    // MemoryTrimHandler.
                    210 -> {
                        val context = provideContext()
                        val cacheTrimmer = component.playerCacheTrimmerProvider.get() as PlayerCacheTrimmer
                        val memoryTrimHandler = MemoryTrimHandler(cacheTrimmer)
                        // The handler is registered with the context's component callbacks before
                        // it is returned. Every call to get() registers one more handler, so
                        // calling this case twice leaves two handlers registered.
                        context.registerComponentCallbacks(memoryTrimHandler)
                        return Preconditions.checkNotNullFromProvides(memoryTrimHandler)
                    }

                    // The cache trimmer works on the player HTTP client; case 158 is the case that
                    // builds a PlayerHttpClientImpl.
                    211 -> {
                        val httpClient = component.playerHttpClientProvider.get() as PlayerHttpClient
                        return Preconditions.checkNotNullFromProvides(PlayerCacheTrimmer(httpClient))
                    }

                    // Builds the player form factor provider from the device form factor.
                    212 -> {
                        val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                        // The Optional is empty, so orElseGet always runs its supplier. Each call
                        // therefore yields a new PlanarPlayerFormFactorProvider over the device
                        // form factor.
                        val planarPlayerFormFactorProvider = Optional.empty<Any>()
                            .orElseGet { PlanarPlayerFormFactorProvider(deviceFormFactor) }
                        // The cast to PlayerFormFactorProviderInterface throws ClassCastException
                        // if PlanarPlayerFormFactorProvider does not implement it.
                        return Preconditions.checkNotNullFromProvides(planarPlayerFormFactorProvider as PlayerFormFactorProviderInterface)
                    }

                    // Builds a value with iq2 from the context and tag 11, then sets fields d and
                    // e to Kotlin lazies over ContextLambda with tags 9 and 10. The value handed
                    // out is the result of l().
                    213 -> {
                        val context = provideContext()
                        val iq = iq2(context, 11.toByte())
                        // Order matters for what qc5.a sees: it receives iq after d has been
                        // assigned but before e is. Moving either assignment changes the state
                        // passed to that call.
                        iq.d = lazy(ContextLambda(context, 9.toByte()))
                        qc5.a(iq)
                        iq.e = lazy(ContextLambda(context, 10.toByte()))
                        // The object returned is iq.l(), not iq itself.
                        return Preconditions.checkNotNullFromProvides(iq.l())
                    }

                    // The paging flow builder combines the catalog repository with the
                    // configuration repository.
                    214 -> return MainModule_ProvideProductPagingDataFlowBuilderFactory.provideProductPagingDataFlowBuilder(
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    )

                    // Cases 186, 191 and 215 each wrap the MOLApiService read from
                    // molApiServiceProvider. They share one service only if that provider keeps
                    // one.
                    215 -> {
                        val service = component.molApiServiceProvider.get() as MOLApiService
                        return MolFeature(service)
                    }

                    // Constructed with no dependencies, and returned without the null check most
                    // cases use.
                    216 -> return MolDeviceInfo()
                    // Talent follow availability depends only on the cache. Compare case 130,
                    // where favorites availability also takes the app config.
                    217 -> return TalentFollowAvailability(component.cacheProvider.get() as CacheInterface)
                    // Search repository: an ApiRepositoryHolder labelled "SearchRepository" and
                    // bound to SearchService, plus request parameters, user content, client info
                    // and territory.
                    218 -> {
                        val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                        val dispatcher = AppModuleProviders.ioDispatcher()
                        val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                        val requestParams = component.requestParamsProvider.get() as RequestParams
                        val userContentRepository = component.userContentRepositoryProvider.get() as UserContentRepository
                        val territoryRepository = component.territoryRepositoryProvider.get() as TerritoryRepository
                        // Same holder pattern as cases 5, 15, 19, 32 and 219. Each holder takes
                        // the io dispatcher holder, a label string and an ApiServiceLambda typed
                        // to its service, and the lambda captures the API service factory with its
                        // own tag.
                        val apiHolder = ApiRepositoryHolder(dispatcher, "SearchRepository", ApiServiceLambda<SearchService>(apiServiceFactory, 7.toByte()))
                        return Preconditions.checkNotNullFromProvides(
                            SearchRepositoryImpl(apiHolder, requestParams, userContentRepository, clientInfoRepository, territoryRepository)
                        )
                    }

                    // Suggestions repository: the same pattern with the "SuggestionsRepository"
                    // label and SearchSuggestionsService. Unlike case 218 it takes user
                    // preferences instead of user content.
                    219 -> {
                        val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                        val dispatcher = AppModuleProviders.ioDispatcher()
                        val userPreferences = component.userPreferencesProvider.get() as UserPreferences
                        val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                        val requestParams = component.requestParamsProvider.get() as RequestParams
                        val territoryRepository = component.territoryRepositoryProvider.get() as TerritoryRepository
                        // The holder's label and service type are the only things that separate it
                        // from case 218's holder; the lambda tag differs too (3 here, 7 there).
                        val apiHolder = ApiRepositoryHolder(dispatcher, "SuggestionsRepository", ApiServiceLambda<SearchSuggestionsService>(apiServiceFactory, 3.toByte()))
                        return Preconditions.checkNotNullFromProvides(
                            SuggestionsRepositoryImpl(apiHolder, requestParams, userPreferences, clientInfoRepository, territoryRepository)
                        )
                    }

                    // Both this case and case 137 take the VskSearchQueryManager from
                    // vskSearchQueryManagerProvider. The query interface and the query updater act
                    // on a single manager only if that provider shares one.
                    220 -> return AlexaVskModule_ProvideVskSearchQueryInterfaceFactory.provideVskSearchQueryInterface(
                        component.vskSearchQueryManagerProvider.get() as VskSearchQueryManager,
                    )

                    // The client app state is derived from the device form factor alone.
                    221 -> return MainModule_ProvideClientAppStateFactory.provideClientAppState(component.deviceFormFactorProvider.get() as DeviceFormFactor)
                    // The channel manager joins the context, channel data, live TV deep links,
                    // playout and the channel image cache. Case 224 reads the same image cache
                    // provider.
                    222 -> return MainModule_ProvideTvInputServiceChannelManagerFactory.provideTvInputServiceChannelManager(
                        provideContext(),
                        component.channelRepositoryProvider.get() as ChannelRepository,
                        component.liveTvDeeplinkProvider.get() as LiveTvDeeplinkInterface,
                        component.playoutRepositoryProvider.get() as PlayoutRepository,
                        component.channelImageCacheProvider.get() as TvInputServiceChannelImageCacheInterface,
                    )

                    // The channel image cache manager takes no inputs, so every call gets whatever
                    // provideTvInputServiceChannelImageCacheManger returns.
                    223 -> return MainModule_ProvideTvInputServiceChannelImageCacheMangerFactory.provideTvInputServiceChannelImageCacheManger()
                    // The program manager shares channelImageCacheProvider with case 222, and
                    // pulls program data from the catalog repository.
                    224 -> return MainModule_ProvideTvInputServiceProgramManagerFactory.provideTvInputServiceProgramManager(
                        provideContext(),
                        component.catalogRepositoryProvider.get() as CatalogRepository,
                        component.channelImageCacheProvider.get() as TvInputServiceChannelImageCacheInterface,
                    )

                    // The live TV input session factory takes the live TV player interface (case
                    // 226's kind of value) and the TV input service channel interface from
                    // component providers.
                    225 -> return LiveTvModule_ProvideLiveTvInputSessionFactoryFactory.provideLiveTvInputSessionFactory(
                        provideContext(),
                        component.liveTvPlayerProvider.get() as LiveTvPlayerInterface,
                        component.tvInputServiceChannelProvider.get() as TvInputServiceChannelInterface,
                    )

                    // The live TV player interface is created from the context alone.
                    226 -> return LiveTvModule_ProvideLiveTvPlayerInterfaceFactory.provideLiveTvPlayerInterface(
                        provideContext()
                    )

                    else -> throw AssertionError(index)
                }
            }
            // Reached only when i == 1, so index lies between 100 and 199 here; the else branch is
            // only hit for indices in that range that have no case.
            when (index.toInt()) {
                // Builds the screen manager, the widest consumer in this block, with 23 arguments.
                // One of them is a FavoriteProductCache made fresh on every call from the
                // key-value store and the request parameters.
                100 -> {
                    val context = provideContext()
                    val scope = component.appScopeProvider.get() as AppScope
                    val cache = component.cacheProvider.get() as CacheInterface
                    val keyValueStore = component.keyValueStoreProvider.get() as KeyValueStore
                    val catalogRepository = component.catalogRepositoryProvider.get() as CatalogRepository
                    val channelRepository = component.channelRepositoryProvider.get() as ChannelRepository
                    val playoutRepository = component.playoutRepositoryProvider.get() as PlayoutRepository
                    val imageFetcher = component.imageFetcherProvider.get() as ImageFetcherInterface
                    val pollingManagerFactory = component.pollingManagerFactoryProvider.get() as PollingManagerFactoryInterface
                    val appSetup = component.appSetupProvider.get() as AppSetupInterface
                    val bookmarks = component.bookmarkProvider.get() as BookmarkInterface
                    val history = component.historyProvider.get() as HistoryInterface
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    val appConfig = component.appConfigProvider.get() as AppConfigInterface
                    val uuid = component.uuidProvider.get() as UuidInterface
                    val favoritesRepository = component.favoritesRepositoryProvider.get() as FavoritesRepository
                    val cmsRepository = component.cmsRepositoryProvider.get() as CmsRepository
                    // keyValueStoreProvider is read a second time, for the product cache. The
                    // cache and the screen manager hold one store only if that provider returns
                    // the same object on each get().
                    val productStore = component.keyValueStoreProvider.get() as KeyValueStore
                    val requestParams = component.requestParamsProvider.get() as RequestParams
                    // The argument order here must follow provideScreenManager's parameter list.
                    // Several arguments share broad types, so the casts alone would not catch
                    // swapped positions of the same type.
                    return MainModule_ProvideScreenManagerFactory.provideScreenManager(
                        context, scope, cache, keyValueStore,
                        catalogRepository, channelRepository, playoutRepository, imageFetcher, pollingManagerFactory,
                        appSetup, bookmarks, history, accountInfo, appConfig, uuid, favoritesRepository, cmsRepository,
                        FavoriteProductCache(productStore, requestParams),
                        component.favoritesAvailabilityProvider.get() as FavoritesAvailability,
                        component.userStateManagerProvider.get() as UserStateManager,
                        component.deviceFormFactorProvider.get() as DeviceFormFactor,
                        component.lowEndDeviceProvider.get() as LowEndDeviceInterface,
                        component.territoryRepositoryProvider.get() as TerritoryRepository,
                    )
                }

                // The API client joins auth, connectivity, request parameters, configuration and
                // the API service factory.
                101 -> return MainModule_ProvideAPIClientFactory.provideAPIClient(
                    component.authApiProvider.get() as AuthApi,
                    component.connectivityMonitorProvider.get() as ConnectivityMonitor,
                    component.requestParamsProvider.get() as RequestParams,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                )

                // The account proxy wraps the AccountInfo from accountInfoProvider and nothing
                // else.
                102 -> return MainModule_ProvideAccountProxyFactory.provideAccountProxy(component.accountInfoProvider.get() as AccountInfo)
                // Builds the account content repository from 14 arguments, including a
                // StoreSection view over the key-value store.
                103 -> {
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    val keyValueStore = component.keyValueStoreProvider.get() as KeyValueStore
                    // The StoreSection is created fresh on each call with StoreScope.DEFAULT over
                    // one key-value store read. The raw store is read from keyValueStoreProvider
                    // again as a later argument.
                    return AppModuleProviders.provideAccountContentRepository(
                        accountInfo,
                        Preconditions.checkNotNullFromProvides(StoreSection(keyValueStore, StoreScope.DEFAULT)),
                        component.cmsRepositoryProvider.get() as CmsRepository,
                        component.eventRepositoryProvider.get() as EventRepository,
                        component.channelListRepositoryProvider.get() as ChannelListRepository,
                        component.configurationRepositoryProvider.get() as ConfigurationRepository,
                        component.userContentRepositoryProvider.get() as UserContentRepository,
                        AppModuleProviders.ioDispatcher(),
                        component.requestParamsProvider.get() as RequestParams,
                        component.userPreferencesProvider.get() as UserPreferences,
                        component.territoryRepositoryProvider.get() as TerritoryRepository,
                        component.keyValueStoreProvider.get() as KeyValueStore,
                        component.clientInfoRepositoryProvider.get() as ClientInfoRepository,
                    )
                }

                // Cases 104, 105 and 106 take the same five inputs: API service factory, io
                // dispatcher holder, user preferences, request parameters and territory. 106
                // passes the dispatcher third instead of second.
                104 -> return AppModuleProviders.provideCatalogContentRepository(
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    AppModuleProviders.ioDispatcher(),
                    component.userPreferencesProvider.get() as UserPreferences,
                    component.requestParamsProvider.get() as RequestParams,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                )

                // Channel content repository, with the same inputs and order as case 104.
                105 -> return AppModuleProviders.provideChannelContentRepository(
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    AppModuleProviders.ioDispatcher(),
                    component.userPreferencesProvider.get() as UserPreferences,
                    component.requestParamsProvider.get() as RequestParams,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                )

                // User profile repository. Note that the dispatcher is the third argument here.
                106 -> return AppModuleProviders.provideUserProfileRepository(
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    component.userPreferencesProvider.get() as UserPreferences,
                    AppModuleProviders.ioDispatcher(),
                    component.requestParamsProvider.get() as RequestParams,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                )

                // The API config model is derived from the brand switcher.
                107 -> return MainModule_ProvideApiConfigModelFactory.provideApiConfigModel(component.brandSwitcherProvider.get() as BrandSwitcherInterface)
                // The playout service needs the device config, the API service factory and the
                // territory repository.
                108 -> return MainModule_ProvidePlayoutServiceFactory.providePlayoutService(
                    component.deviceConfigProvider.get() as DeviceConfig,
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                )

                // The device config is derived from the form factor; many cases read it through
                // deviceConfigProvider.
                109 -> return MainModule_ProvideDeviceConfigFactory.provideDeviceConfig(component.deviceFormFactorProvider.get() as DeviceFormFactor)
                // The image fetcher uses the Coil ImageLoader from imageLoaderProvider, which case
                // 2 builds with low-end device awareness.
                110 -> return MainModule_ProvideImageFetcherManagerFactory.provideImageFetcherManager(
                    provideContext(), component.imageLoaderProvider.get() as ImageLoader
                )

                // Returns a polling manager factory that needs no inputs.
                111 -> return MainModule_ProvidePollingManagerFactoryFactory.providePollingManagerFactory()
                // App setup takes 24 dependencies, the most passed to any one function here. They
                // include the startup tracker and the SDK initializer runner, so building app
                // setup also requests those providers.
                112 -> return MainModule_ProvideAppSetupInterfaceFactory.provideAppSetupInterface(
                    component.accountInfoProvider.get() as AccountInfo,
                    component.inAppMessagingProvider.get() as InAppMessaging,
                    component.parentalControlRepositoryProvider.get() as ParentalControlRepository,
                    component.bookmarkRepositoryProvider.get() as BookmarkRepository,
                    component.historyRepositoryProvider.get() as HistoryRepository,
                    component.catalogRepositoryProvider.get() as CatalogRepository,
                    component.appConfigProvider.get() as AppConfigInterface,
                    component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                    component.brazeProvider.get() as BrazeInterface,
                    component.cacheProvider.get() as CacheInterface,
                    component.consentProvider.get() as ConsentInterface,
                    component.datadogProvider.get() as DatadogInterface,
                    component.siGamingSdkProvider.get() as SIGamingSDKInterface,
                    component.deviceConfigProvider.get() as DeviceConfig,
                    component.clientInfoRepositoryProvider.get() as ClientInfoRepository,
                    component.playoutRepositoryProvider.get() as PlayoutRepository,
                    component.startupTrackerProvider.get() as StartupTracker,
                    component.sdkInitializerRunnerProvider.get() as SdkInitializerRunner,
                    component.deviceFormFactorProvider.get() as DeviceFormFactor,
                    component.sessionRepositoryProvider.get() as SessionRepository,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.deviceIdSourceProvider.get() as DeviceIdSource,
                    component.contentPersonalizationEnqueueProvider.get() as ContentPersonalizationEnqueue,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                )

                // InAppMessaging is served by the InAppMessagingImpl from
                // inAppMessagingImplProvider, cast to that concrete class, so a different
                // implementation there would throw ClassCastException.
                113 -> return Preconditions.checkNotNullFromProvides(component.inAppMessagingImplProvider.get() as InAppMessagingImpl)
                // Builds InAppMessagingImpl. The providers are read in a different order from the
                // constructor's parameters: the store is read first but passed fourth, after the
                // entitlement repository.
                114 -> {
                    val context = provideContext()
                    val store = component.inAppMessagingStoreProvider.get() as InAppMessagingStore
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    val entitlementRepository = component.entitlementRepositoryProvider.get() as EntitlementRepository
                    val brazeApi = component.brazeApiProvider.get() as BrazeApi
                    val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                    val territoryRepository = component.territoryRepositoryProvider.get() as TerritoryRepository
                    return Preconditions.checkNotNullFromProvides(
                        InAppMessagingImpl(context, accountInfo, entitlementRepository, store, brazeApi, deviceFormFactor, territoryRepository)
                    )
                }

                // The in-app messaging store is made from the context only; case 114 reads it
                // through inAppMessagingStoreProvider.
                115 -> return Preconditions.checkNotNullFromProvides(InAppMessagingStore(provideContext()))
                // The parental control repository calls the API through the service factory and
                // scopes requests by account.
                116 -> {
                    val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    return Preconditions.checkNotNullFromProvides(ParentalControlRepositoryImpl(apiServiceFactory, accountInfo))
                }

                // The bookmark repository combines REST access through the service factory with
                // the socket client from case 118's kind of value, and with account info.
                117 -> {
                    val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                    val socketClient = component.bookmarkSocketClientProvider.get() as BookmarkSocketClient
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    return Preconditions.checkNotNullFromProvides(BookmarkRepositoryImpl(apiServiceFactory, socketClient, accountInfo))
                }

                // The socket client is built over a WebSocket.Factory. Case 119 derives one from
                // the OkHttpClient on httpClientProvider.
                118 -> {
                    val webSocketFactory = component.webSocketFactoryProvider.get() as WebSocket.Factory
                    return Preconditions.checkNotNullFromProvides(BookmarkSocketClient(webSocketFactory))
                }

                // The WebSocket factory comes from the shared OkHttpClient, so sockets use that
                // client's configuration.
                119 -> return MainModule_ProvideWebSocketFactoryFactory.provideWebSocketFactory(component.httpClientProvider.get() as OkHttpClient)
                // The history repository takes the same two inputs as the parental control
                // repository in case 116.
                120 -> {
                    val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    return Preconditions.checkNotNullFromProvides(HistoryRepositoryImpl(apiServiceFactory, accountInfo))
                }

                // The SI gaming SDK interface needs the context, the app config and account info.
                121 -> return MainModule_ProvideSIGamingSDKInterfaceFactory.provideSIGamingSDKInterface(
                    provideContext(), component.appConfigProvider.get() as AppConfigInterface, component.accountInfoProvider.get() as AccountInfo
                )

                // The startup tracker forwards to the EventTracker from eventTrackerProvider.
                122 -> {
                    val eventTracker = component.eventTrackerProvider.get() as EventTracker
                    return Preconditions.checkNotNullFromProvides(StartupTrackerImpl(eventTracker))
                }

                // StartupPhaseTracker gets the StartupClock from startupClockProvider (case 124
                // builds one) and a new IO scope.
                123 -> {
                    val clock = component.startupClockProvider.get() as StartupClock
                    // CoroutineScope() adds a plain Job when the context has none. A failing child
                    // therefore cancels this whole scope, and each call makes a separate scope.
                    val scope = CoroutineScope(Dispatchers.IO)
                    return Preconditions.checkNotNullFromProvides(StartupPhaseTracker(scope, clock))
                }

                // The clock takes no inputs; each call creates a new StartupClock.
                124 -> return Preconditions.checkNotNullFromProvides(StartupClock())
                // As in case 123: a new IO scope with a plain Job on each call, owned by the
                // StartupMetrics it is passed to.
                125 -> {
                    val scope = CoroutineScope(Dispatchers.IO)
                    return Preconditions.checkNotNullFromProvides(StartupMetrics(scope))
                }

                // The runner's set holds the device initializer first and then every extra
                // initializer; case 43 builds the same set for another purpose.
                126 -> {
                    // The expected size of 2 is only a capacity hint, so any number of extras is
                    // accepted. ImmutableSet keeps insertion order and drops duplicates.
                    val builder = ImmutableSet.builderWithExpectedSize<Any>(2)
                    builder.add(component.deviceSdkInitializerProvider.get() as Any)
                    builder.addAll(component.extraSdkInitializersProvider.get() as Iterable<Any>)
                    val initializers = builder.build()
                    return Preconditions.checkNotNullFromProvides(SdkInitializerRunnerImpl(initializers))
                }

                // The bookmark manager also takes the personalization consent, alongside the
                // repository, account, app config and configuration.
                127 -> return MainModule_ProvideBookmarkManagerFactory.provideBookmarkManager(
                    component.bookmarkRepositoryProvider.get() as BookmarkRepository,
                    component.accountInfoProvider.get() as AccountInfo,
                    component.appConfigProvider.get() as AppConfigInterface,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.personalizationConsentProvider.get() as PersonalizationConsent,
                )

                // The history manager takes only the history repository.
                128 -> return MainModule_HistoryManagerFactory.historyManager(component.historyRepositoryProvider.get() as HistoryRepository)
                // Builds the favorites repository. Two of its inputs are cast to concrete classes
                // rather than the interfaces other cases use.
                129 -> {
                    val context = provideContext()
                    val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                    // This cast and the next require configurationRepositoryProvider to return
                    // ConfigurationRepositoryImpl and accountInfoProvider to return
                    // AccountManagerImpl. With any other implementation this case throws
                    // ClassCastException.
                    val configurationRepository = component.configurationRepositoryProvider.get() as ConfigurationRepositoryImpl
                    val accountInfo = component.accountInfoProvider.get() as AccountManagerImpl
                    val keyValueStore = component.keyValueStoreProvider.get() as KeyValueStore
                    val dateTimeProvider = component.dateTimeProvider.get() as DateTimeProvider
                    val consent = component.personalizationConsentProvider.get() as PersonalizationConsent
                    val dispatcher = AppModuleProviders.ioDispatcher()
                    // A new FavoritesStore view is created over the key-value store on each call.
                    val favoritesStore = FavoritesStore(keyValueStore)
                    return Preconditions.checkNotNullFromProvides(
                        FavoritesRepositoryImpl(context, favoritesStore, configurationRepository, accountInfo, apiServiceFactory, dateTimeProvider, consent, dispatcher)
                    )
                }

                // Favorites availability depends on the cache and the app config, and is returned
                // without the null check.
                130 -> {
                    val cache = component.cacheProvider.get() as CacheInterface
                    val appConfig = component.appConfigProvider.get() as AppConfigInterface
                    return FavoritesAvailability(cache, appConfig)
                }

                // The directive processor gets exactly four handlers, in order: keystroke,
                // search-and-play, search-and-display and playback controller. ImmutableSet would
                // merge two of them if they were equal.
                131 -> return AlexaVskModule_ProvideDirectiveProcessorManagerFactory.provideDirectiveProcessorManager(
                    provideContext(),
                    ImmutableSet.of(
                        component.keystrokeDirectiveHandlerProvider.get() as DirectiveHandlerInterface,
                        component.searchAndPlayDirectiveHandlerProvider.get() as DirectiveHandlerInterface,
                        component.searchAndDisplayDirectiveHandlerProvider.get() as DirectiveHandlerInterface,
                        component.playbackControllerDirectiveHandlerProvider.get() as DirectiveHandlerInterface,
                    )
                )

                // The keystroke handler needs no inputs.
                132 -> return AlexaVskModule_ProvideKeystrokeDirectiveHandlerManagerFactory.provideKeystrokeDirectiveHandlerManager()
                // The search-and-play handler launches media through the deep link launcher from
                // vskMediaDeeplinkLauncherProvider.
                133 -> return AlexaVskModule_ProvideSearchAndPlayDirectiveHandlerManagerFactory.provideSearchAndPlayDirectiveHandlerManager(
                    component.vskMediaDeeplinkLauncherProvider.get() as VskMediaDeeplinkLauncherInterface,
                )

                // The media playback interface is created from the context alone.
                134 -> return MainModule_ProvideVskMediaPlaybackInterfaceFactory.provideVskMediaPlaybackInterface(
                    provideContext()
                )

                // The search-and-display handler combines a search deep link launcher with the
                // search query updater; case 137 builds the updater over the VSK search query
                // manager.
                135 -> return AlexaVskModule_ProvideSearchAndDisplayResultsDirectiveHandlerManagerFactory.provideSearchAndDisplayResultsDirectiveHandlerManager(
                    component.vskSearchDeeplinkLauncherProvider.get() as VskSearchDeeplinkLauncherInterface,
                    component.searchQueryUpdaterProvider.get() as SearchQueryUpdater,
                )

                // The search deep link launcher is created from the context alone.
                136 -> return MainModule_ProvideVskSearchDeeplinkLauncherInterfaceFactory.provideVskSearchDeeplinkLauncherInterface(
                    provideContext()
                )

                // Wraps the VskSearchQueryManager; see case 220 for the other consumer of the same
                // provider.
                137 -> return AlexaVskModule_ProvideSearchQueryUpdaterFactory.provideSearchQueryUpdater(component.vskSearchQueryManagerProvider.get() as VskSearchQueryManager)
                // Creates the search query manager with no inputs.
                138 -> return AlexaVskModule_ProvideVskSearchQueryManagerFactory.provideVskSearchQueryManager()
                // The playback controller handler sends commands through the emitter that case 140
                // builds.
                139 -> return AlexaVskModule_ProvidePlaybackControllerDirectiveHandlerManagerFactory.providePlaybackControllerDirectiveHandlerManager(
                    component.playbackCommandEmitterProvider.get() as PlaybackCommandEmitterInterface,
                )

                // The emitter wraps the PlaybackCommandManager, the same provider case 201 reads.
                140 -> return AlexaVskModule_ProvidePlaybackCommandEmitterInterfaceFactory.providePlaybackCommandEmitterInterface(
                    component.playbackCommandManagerProvider.get() as PlaybackCommandManager,
                )

                // The playback command manager is created from the context alone.
                141 -> return AlexaVskModule_ProvidePlaybackCommandManagerFactory.providePlaybackCommandManager(provideContext())
                // The catalog launcher configuration is derived from account info.
                142 -> return MainModule_ProvideCatalogLauncherConfigurationInterfaceFactory.provideCatalogLauncherConfigurationInterface(component.accountInfoProvider.get() as AccountInfo)
                // The TV input service configuration manager reads the cache and app setup.
                143 -> return MainModule_ProvideTvInputServiceConfigurationManagerFactory.provideTvInputServiceConfigurationManager(
                    component.cacheProvider.get() as CacheInterface,
                    component.appSetupProvider.get() as AppSetupInterface,
                )

                // The content recommendation repository joins recommendations, playout, live TV
                // deep links and the cache with the context.
                144 -> return MainModule_ProvideContentRecommendationRepositoryFactory.provideContentRecommendationRepository(
                    provideContext(),
                    component.contentRecommendationProvider.get() as ContentRecommendationInterface,
                    component.playoutRepositoryProvider.get() as PlayoutRepository,
                    component.liveTvDeeplinkProvider.get() as LiveTvDeeplinkInterface,
                    component.cacheProvider.get() as CacheInterface,
                )

                // The recommendation manager is created from the context alone.
                145 -> return MainModule_ProvideContentRecommendationManagerFactory.provideContentRecommendationManager(
                    provideContext()
                )

                // LiveTvDeeplinkHandler is exposed as LiveTvDeeplinkInterface, which cases 144 and
                // 222 read through liveTvDeeplinkProvider.
                146 -> return Preconditions.checkNotNullFromProvides<LiveTvDeeplinkInterface>(LiveTvDeeplinkHandler(provideContext()))
                // The theme manager is derived from the brand switcher.
                147 -> return MainModule_ProvideThemeManagerFactory.provideThemeManager(component.brandSwitcherProvider.get() as BrandSwitcherInterface)
                // The playback state monitor takes no inputs; each call creates a new one.
                148 -> {
                    return Preconditions.checkNotNullFromProvides(PlaybackStateMonitorImpl())
                }

                // PlayerFactory pairs the context with the PlayerFactoryHolder built in case 205.
                149 -> {
                    val context = provideContext()
                    val exoPlayerProvider = component.playerFactoryHolderProvider.get() as PlayerFactoryHolder
                    return Preconditions.checkNotNullFromProvides(
                        PlayerFactory(context, exoPlayerProvider)
                    )
                }

                // Player capabilities are read from the context; case 151 feeds them into the
                // network config.
                150 -> return Preconditions.checkNotNullFromProvides(PlayerCapabilities(provideContext()))
                // PlayerNetworkConfig sits upstream of the player's networking. Case 157 calls its
                // createConfig(), and case 158 captures it in a PlayerLambda for the trust
                // manager.
                151 -> {
                    val capabilities = component.playerCapabilitiesProvider.get() as PlayerCapabilities
                    val eventBus = component.playerEventBusProvider.get() as PlayerEventBus
                    val connectivityMonitor = component.connectivityMonitorProvider.get() as ConnectivityMonitor
                    val startupTracker = component.startupTrackerProvider.get() as StartupTracker
                    return Preconditions.checkNotNullFromProvides(PlayerNetworkConfig(capabilities, eventBus, connectivityMonitor, startupTracker))
                }

                // The event bus takes no inputs. Sharing it between the network config and other
                // users depends on how playerEventBusProvider holds it.
                152 -> return Preconditions.checkNotNullFromProvides(PlayerEventBus())
                // Builds the media source builder from the media source factory, DRM session
                // provider, form factor, player Json, feature overrides and bandwidth meter
                // provider.
                153 -> {
                    val context = provideContext()
                    val mediaSourceFactory = component.mediaSourceFactoryProvider.get() as MediaSourceFactory
                    val drmSessionProvider = component.drmSessionProvider.get() as DrmSessionManagerProvider
                    val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                    val json = component.playerJsonProvider.get() as Json
                    // The Optional is always empty, so orElse below returns the new
                    // PlayerFeatureOverrides() and the builder gets default overrides.
                    val optional = Optional.empty<PlayerFeatureOverrides>()
                    val bandwidthMeterProvider = component.bandwidthMeterProvider.get() as BandwidthMeterProvider
                    val overrides = optional.orElse(PlayerFeatureOverrides())
                    return Preconditions.checkNotNullFromProvides(
                        MediaSourceBuilder(context, mediaSourceFactory, deviceFormFactor, drmSessionProvider, json, overrides, bandwidthMeterProvider)
                    )
                }

                // Builds and configures a MediaSourceFactoryImpl over the player HTTP client.
                // Before the factory is returned, its ad config, ad policy, item converter, ads
                // loader and context holder are set.
                154 -> {
                    val contextHolder = component.playerContextHolderProvider.get() as PlayerContextHolder
                    val adsLoader = component.adsLoaderProvider.get() as AdsLoaderProvider
                    val httpClient = component.playerHttpClientProvider.get() as PlayerHttpClient
                    // Optional.of throws NullPointerException if adTagProvider yields null.
                    val adTags = Optional.of(component.adTagProvider.get() as AdTagProvider)
                    val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                    val playerLambda = PlayerLambda(httpClient, 27.toByte())
                    // The tag provider is mapped through OptionalMapLambda over a PlayerLambda. If
                    // that mapping returns null, map gives an empty Optional and adConfig becomes
                    // null. On the next line, televisions get AdPolicyLambda(16) and every other
                    // form factor gets DefaultAdPolicy.INSTANCE.
                    val adConfig = adTags.map(OptionalMapLambda(playerLambda, 5.toByte())).orElse(null) as AdConfig?
                    val adPolicy: Any = if (FormFactorUtils.isTelevision(deviceFormFactor)) AdPolicyLambda(16.toByte()) else DefaultAdPolicy.INSTANCE
                    val sourceConfig = MediaSourceConfig()
                    val sourceFactory = MediaSourceFactoryImpl(httpClient, sourceConfig)
                    // AdConfigLambda captures adConfig and adPolicy as they are at this point. All
                    // four setters run before the factory leaves this method, so no caller sees it
                    // half-configured.
                    sourceFactory.setAdConfigProvider(AdConfigLambda(adConfig, adPolicy, 7.toByte()))
                    sourceFactory.setItemConverter(DefaultItemConverter())
                    sourceFactory.adsLoaderSource = AdsLoaderLambda(adsLoader, 21.toByte())
                    sourceFactory.contextHolder = contextHolder
                    return Preconditions.checkNotNullFromProvides(sourceFactory)
                }

                // The player context holder wraps the context; case 154 attaches it to the media
                // source factory.
                155 -> return Preconditions.checkNotNullFromProvides(PlayerContextHolder(provideContext()))
                // A new IMA ads loader is built on each call.
                156 -> {
                    val context = provideContext()
                    // The loader is given context.applicationContext, so it holds the
                    // application-wide context whatever provideContext returns.
                    val applicationContext = context.applicationContext
                    return Preconditions.checkNotNullFromProvides(
                        ImaAdsLoader.Builder(applicationContext).build()
                    )
                }

                // Builds the player request interceptor from the network config, the SDK
                // initializer runner and the startup tracker.
                157 -> {
                    val networkConfig = component.playerNetworkConfigProvider.get() as PlayerNetworkConfig
                    val initializerRunner = component.sdkInitializerRunnerProvider.get() as SdkInitializerRunner
                    val startupTracker = component.startupTrackerProvider.get() as StartupTracker
                    // createConfig() runs on each call, so the interceptor gets the config
                    // produced at the time of that call.
                    val config = networkConfig.createConfig()
                    return Preconditions.checkNotNullFromProvides(PlayerRequestInterceptor(config, initializerRunner, startupTracker))
                }

                // Builds a dedicated OkHttpClient for the player, with its own SSL setup, and
                // wraps it in PlayerHttpClientImpl. Every call creates a new SSLContext and a new
                // client.
                158 -> {
                    val networkConfig = component.playerNetworkConfigProvider.get() as PlayerNetworkConfig
                    val playerLambda = PlayerLambda(networkConfig, 28.toByte())
                    // A single trust manager, PlayerTrustManager, is built over a PlayerLambda
                    // that captures the network config.
                    val managers = arrayOf<TrustManager>(PlayerTrustManager(playerLambda))
                    val sslContext = SSLContext.getInstance("SSL")
                    // The SSLContext is initialised with no key managers, the one-element trust
                    // manager array and a new SecureRandom.
                    sslContext.init(null, managers, SecureRandom())
                    val builder = OkHttpClient.Builder()
                    val socketFactory = sslContext.socketFactory
                    val manager = managers[0]
                    // The socket factory is paired with the same trust manager the context was
                    // initialised with. The manager must implement X509TrustManager, or this cast
                    // throws ClassCastException.
                    builder.sslSocketFactory(socketFactory, manager as X509TrustManager)
                    val hostnameVerifier = PlayerHostnameVerifier()
                    // PlayerHostnameVerifier is set on this client only; other clients in the
                    // graph keep their own verifiers.
                    builder.hostnameVerifier(hostnameVerifier)
                    val client = builder.build()
                    return Preconditions.checkNotNullFromProvides(PlayerHttpClientImpl(client))
                }

                // The DRM repository takes seven inputs: app scope, account, API service factory,
                // io dispatcher holder, request parameters, client info and user preferences.
                159 -> return MainModule_ProvideDrmRepositoryFactory.provideDrmRepository(
                    component.appScopeProvider.get() as AppScope,
                    component.accountInfoProvider.get() as AccountInfo,
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    AppModuleProviders.ioDispatcher(),
                    component.requestParamsProvider.get() as RequestParams,
                    component.clientInfoRepositoryProvider.get() as ClientInfoRepository,
                    component.userPreferencesProvider.get() as UserPreferences,
                )

                // The player config takes no inputs.
                160 -> return MainModule_ProvidePlayerConfigFactory.providePlayerConfig()
                // A new Json instance, configured by PlayerJsonLambda(25), is created on each
                // call; case 153 reads it through playerJsonProvider.
                161 -> return Preconditions.checkNotNullFromProvides(Json(builderAction = PlayerJsonLambda(25.toByte())))
                // The interface binding wraps the GeekModeAppInfoProvider from
                // geekModeAppInfoProvider, which case 197 also reads directly.
                162 -> return MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory.provideGeekModeAppInfoProviderInterface(
                    component.geekModeAppInfoProvider.get() as GeekModeAppInfoProvider
                )
                // Creates the geek mode app info provider with no inputs.
                163 -> return MainModule_ProvideGeekModeAppInfoProviderFactory.provideGeekModeAppInfoProvider()

                // The in-app message manager reads the app config and the configuration
                // repository.
                164 -> return MainModule_ProvideInAppMessageManagerFactory.provideInAppMessageManager(
                    component.appConfigProvider.get() as AppConfigInterface,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                )

                // The route manager gets exactly two handlers, player and details. Both are built
                // inline from the brand switcher on each call rather than read from component
                // providers.
                165 -> return MainModule_ProvideRouteManagerFactory.provideRouteManager(
                    ImmutableSet.of(
                        MainModule_ProvidePlayerRouteHandlerFactory.providePlayerRouteHandler(
                            component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                        ),
                        MainModule_ProvideDetailsRouteHandlerFactory.provideDetailsRouteHandler(
                            component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                        ),
                    )
                )

                // Passes resource IDs, not loaded resources: a raw resource, a color and a
                // dimension from R. They are resolved wherever SplashConfig is used.
                166 -> {
                    val rallySplash = R.raw.rally_splash
                    val rallySplashBackground = R.color.rally_splash_background
                    val splashLottieSize = R.dimen.splash_lottie_size
                    return Preconditions.checkNotNullFromProvides(SplashConfig(rallySplash, rallySplashBackground, splashLottieSize))
                }

                // The tracking bridge forwards to the EventTracker, the same provider case 122
                // uses.
                167 -> {
                    val eventTracker = component.eventTrackerProvider.get() as EventTracker
                    return Preconditions.checkNotNullFromProvides(TrackingBridgeImpl(eventTracker))
                }
                // The content restriction PIN repository delegates to the parental control
                // repository.
                168 -> return MainModule_ProvideContentRestrictionPinRepositoryFactory.provideContentRestrictionPinRepository(
                    component.parentalControlRepositoryProvider.get() as ParentalControlRepository
                )
                // Slug lookup uses the catalog repository with the cache.
                169 -> return MainModule_ProvideSlugLookupManagerFactory.provideSlugLookupManager(
                    component.catalogRepositoryProvider.get() as CatalogRepository,
                    component.cacheProvider.get() as CacheInterface,
                )

                // The reminder store takes no inputs; case 171 reads it through
                // reminderStoreProvider.
                170 -> return Preconditions.checkNotNullFromProvides(ReminderStoreImpl())

                // Reminders are stored per account through the store from reminderStoreProvider.
                171 -> {
                    val accountInfo = component.accountInfoProvider.get() as AccountInfo
                    val reminderStore = component.reminderStoreProvider.get() as ReminderStore
                    return Preconditions.checkNotNullFromProvides(ReminderRepositoryImpl(accountInfo, reminderStore))
                }

                // Has no dependencies. Case 176 reads favoriteAddEventsProvider for the favorite
                // trigger, so the trigger sees the events of this instance only if that provider
                // shares it.
                172 -> return FavoriteAddEvents()
                // ProcessLifecycleOwner.get() is the lifecycle of the whole process, so
                // AppLifecycleImpl follows the app as a whole rather than any one Activity.
                173 -> return Preconditions.checkNotNullFromProvides(AppLifecycleImpl(ProcessLifecycleOwner.get()))
                // Builds the in-app review manager with the review config provider first, ahead of
                // the context, key-value store, form factor and dispatcher.
                174 -> {
                    val context = provideContext()
                    val keyValueStore = component.keyValueStoreProvider.get() as KeyValueStore
                    val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                    // .io takes the dispatcher out of the ioDispatcher() holder, so this manager
                    // gets the dispatcher itself, where most other cases pass the holder. Cases
                    // 79, 80 and 184 do the same.
                    val dispatcher = AppModuleProviders.ioDispatcher().io
                    val reviewConfigProvider = component.inAppReviewConfigProvider.get() as InAppReviewConfigProvider
                    return Preconditions.checkNotNullFromProvides(
                        InAppReviewManagerImpl(reviewConfigProvider, context, keyValueStore, deviceFormFactor, dispatcher)
                    )
                }

                // Triggers and their configs are passed as two parallel two-element sets, favorite
                // first and video watched second. ImmutableSet keeps that order but would merge
                // equal elements.
                175 -> return MainModule_ProvideInAppReviewConfigProviderFactory.provideInAppReviewConfigProvider(
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    ImmutableSet.of(component.favoriteTriggerProvider.get() as InAppReviewTrigger, component.videoWatchedTriggerProvider.get() as InAppReviewTrigger),
                    ImmutableSet.of(component.favoriteTriggerConfigProvider.get() as InAppReviewTriggerConfig, component.videoWatchedTriggerConfigProvider.get() as InAppReviewTriggerConfig),
                )

                // The favorite trigger listens to FavoriteAddEvents.
                176 -> return InAppReviewTriggersModule_ProvideFavoriteTriggerFactory.provideFavoriteTrigger(component.favoriteAddEventsProvider.get() as FavoriteAddEvents)
                // The video watched trigger follows the VideoPlaybackMonitor from
                // videoPlaybackMonitorProvider.
                177 -> return InAppReviewTriggersModule_ProvideVideoWatchedTriggerFactory.provideVideoWatchedTrigger(component.videoPlaybackMonitorProvider.get() as VideoPlaybackMonitor)
                // The video playback repository takes no inputs.
                178 -> return MainModule_ProvideVideoPlaybackRepositoryFactory.provideVideoPlaybackRepository()
                // Both trigger configs, here and in case 180, are read from the configuration
                // repository.
                179 -> return InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory.provideFavoriteTriggerConfig(component.configurationRepositoryProvider.get() as ConfigurationRepository)
                180 -> return InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory.provideVideoWatchedTriggerConfig(component.configurationRepositoryProvider.get() as ConfigurationRepository)
                // The onboarding-shown flag is kept in the key-value store.
                181 -> return OnboardingShownStore(component.keyValueStoreProvider.get() as KeyValueStore)
                // Offline viewing availability is built with Optional.empty() for its downloads
                // content, so it never receives a DownloadsContent here.
                182 -> return OfflineViewingAvailability(
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.appConfigProvider.get() as AppConfigInterface,
                    component.deviceFormFactorProvider.get() as DeviceFormFactor,
                    Optional.empty<DownloadsContent>(),
                )

                // The EPG repository takes 12 inputs, among them the screen data interface, the
                // channel list and the user state manager.
                183 -> return MainModule_ProvideEpgDataRepositoryFactory.provideEpgDataRepository(
                    provideContext(),
                    component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                    component.apiServiceFactoryProvider.get() as ApiServiceFactory,
                    component.screenDataProvider.get() as ScreenDataInterface,
                    AppModuleProviders.ioDispatcher(),
                    component.requestParamsProvider.get() as RequestParams,
                    component.channelListRepositoryProvider.get() as ChannelListRepository,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.userPreferencesProvider.get() as UserPreferences,
                    component.lowEndDeviceProvider.get() as LowEndDeviceInterface,
                    component.territoryRepositoryProvider.get() as TerritoryRepository,
                    component.userStateManagerProvider.get() as UserStateManager,
                )

                // Builds the in-app update manager from the updates config provider, the context,
                // the form factor and the io dispatcher.
                184 -> {
                    val context = provideContext()
                    val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                    val dispatcher = AppModuleProviders.ioDispatcher().io
                    // Optional.of throws NullPointerException if inAppUpdatesConfigProvider yields
                    // null. Otherwise it is never empty, so orElse on the next line yields the
                    // component's provider.
                    val optional = Optional.of(component.inAppUpdatesConfigProvider.get() as InAppUpdatesConfigProvider)
                    val updatesConfigProvider = optional.orElse(DefaultInAppUpdatesConfigProvider())
                    return Preconditions.checkNotNullFromProvides(InAppUpdateManagerImpl(updatesConfigProvider, context, deviceFormFactor, dispatcher))
                }

                // The updates config provider is derived from the configuration repository.
                185 -> return MainModule_ProvideInAppUpdatesConfigProviderFactory.provideInAppUpdatesConfigProvider(component.configurationRepositoryProvider.get() as ConfigurationRepository)
                // Wraps the MOL API service; see case 215 for the shared provider.
                186 -> {
                    val service = component.molApiServiceProvider.get() as MOLApiService
                    return MolRepositoryHolder(service)
                }

                // Cases 187, 188 and 192 to 194 construct MOL helpers with no inputs, and none of
                // them goes through the null check.
                187 -> return MolLocalSource()
                188 -> return MolAuthManager()
                // MOL preferences are the only MOL object here built from the context.
                189 -> return Preconditions.checkNotNullFromProvides(MolPreferences(provideContext()))
                // Unlike cases 186, 191 and 215, which read MOLApiService from
                // molApiServiceProvider, this case reads MolApiServiceHolder.lazyService.value.
                // The cast throws if that value is not an MOLApiService.
                190 -> {
                    val service = MolApiServiceHolder.lazyService.value
                    return Preconditions.checkNotNullFromProvides(service as MOLApiService)
                }
                // The MOL data repository wraps the MOL API service from molApiServiceProvider.
                191 -> {
                    val service = component.molApiServiceProvider.get() as MOLApiService
                    return MolDataRepository(service)
                }

                192 -> return MolCache()
                193 -> return MolMapper()
                194 -> return MolFormatter()
                // The onboard config is created from the context alone.
                195 -> return MainModule_ProvideOnboardConfigFactory.provideOnboardConfig(provideContext())
                // Hands out the single DefaultSplashOverlay.INSTANCE object on every call.
                196 -> return Preconditions.checkNotNullFromProvides(DefaultSplashOverlay.INSTANCE)
                // The up-next provider takes eight inputs. One is an ad URL provider made inline
                // by AdsModule.provideAdUrlProvider from an Optional of adUrlSourceProvider's
                // value; Optional.of there throws if that value is null.
                197 -> return MainModule_ProvideUpNextProviderFactory.provideUpNextProvider(
                    component.playoutRepositoryProvider.get() as PlayoutRepository,
                    component.deviceFormFactorProvider.get() as DeviceFormFactor,
                    AdsModule.Companion.provideAdUrlProvider(
                        Optional.of(component.adUrlSourceProvider.get() as AdUrlProviderInterface)
                    ),
                    component.bookmarkProvider.get() as BookmarkInterface,
                    component.configurationRepositoryProvider.get() as ConfigurationRepository,
                    component.geekModeAppInfoProvider.get() as GeekModeAppInfoProvider,
                    component.slugLookupProvider.get() as SlugLookupInterface,
                    component.adTagProvider.get() as AdTagProvider,
                )

                // The Google ad URL provider takes eight inputs, including the ad manager (case
                // 199 builds one), entitlements, the EPG repository and consent.
                198 -> return GoogleAdsModule_ProvideAdUrlProviderFactory.provideAdUrlProvider(
                    component.cacheProvider.get() as CacheInterface,
                    component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                    component.adManagerProvider.get() as AdManager,
                    component.entitlementRepositoryProvider.get() as EntitlementRepository,
                    component.epgRepositoryProvider.get() as EpgRepository,
                    component.appConfigProvider.get() as AppConfigInterface,
                    component.consentProvider.get() as ConsentInterface,
                    component.deviceFormFactorProvider.get() as DeviceFormFactor,
                )

                // The ad manager is created from the context alone.
                199 -> return GoogleAdsModule_ProvideAdManagerFactory.provideAdManager(
                    provideContext()
                )

                else -> throw AssertionError(index)
            }
        }

        // Only indices whose hundreds digit is 0 reach this line. provide() runs its own switch
        // and throws AssertionError for anything it does not handle.
        return provide()
    }

    /**
     * Each call asks ApplicationContextModule_ProvideContextFactory for the context held by
     * component.applicationContextModule. Nothing is cached here, and case 94 calls this twice in
     * one build.
     */
    private fun provideContext(): Context {
        return ApplicationContextModule_ProvideContextFactory.provideContext(component.applicationContextModule)
    }

    /**
     * Handles indices 0 to 99. It is public, so it can be called directly; it skips get()'s
     * hundreds grouping and goes straight to the switch.
     */
    fun provide(): Any {
        return when (providerIndex.toInt()) {
            // Builds the bandwidth meter provider from the application context and an eight-entry
            // map of Int keys to Long values. Key 0 maps to 1000000, and keys 2, 3, 4, 5, 7, 9 and
            // 10 map to the sentinel below. Insertion order does not matter, because the values
            // are looked up by key.
            0 -> {
                val context = provideContext()
                val optional = Optional.empty<PlayerFeatureOverrides>()
                // Long.MIN_VALUE + 1
                val unset = -9223372036854775807L
                val applicationContext = context.applicationContext
                val map = HashMap<Int, Long>(8)
                map[0] = 1000000L
                map[2] = unset
                map[3] = unset
                map[4] = unset
                map[5] = unset
                map[10] = unset
                map[9] = unset
                map[7] = unset
                optional.orElse(PlayerFeatureOverrides())
                Preconditions.checkNotNullFromProvides(DefaultBandwidthMeterProvider(applicationContext, map))
            }

            // The AppScope takes no inputs. Cases 3, 63, 159 and others read it through
            // appScopeProvider.
            1 -> MainModule_ProvideAppScopeFactory.provideAppScope()
            // The Coil image loader is configured with the low-end device information; case 110
            // wraps it in the image fetcher.
            2 -> MainModule_ProvideImageLoaderFactory.provideImageLoader(
                provideContext(),
                component.lowEndDeviceProvider.get() as LowEndDeviceInterface
            )

            // The low-end device manager needs the form factor, the configuration repository and
            // the app scope as well as the context.
            3 -> MainModule_ProvideLowEndDeviceManagerFactory.provideLowEndDeviceManager(
                provideContext(),
                component.deviceFormFactorProvider.get() as DeviceFormFactor,
                component.configurationRepositoryProvider.get() as ConfigurationRepository,
                component.appScopeProvider.get() as AppScope,
            )

            // DeviceFormFactorImpl is built from the context; dozens of cases read it through
            // deviceFormFactorProvider.
            4 -> Preconditions.checkNotNullFromProvides(DeviceFormFactorImpl(provideContext()))
            // Configuration repository: a holder labelled "ConfigurationRepository" and bound to
            // ConfigService, together with client info and user preferences.
            5 -> {
                val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                val dispatcher = AppModuleProviders.ioDispatcher()
                val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                val userPreferences = component.userPreferencesProvider.get() as UserPreferences
                val apiHolder = ApiRepositoryHolder(dispatcher, "ConfigurationRepository", ApiServiceLambda<ConfigService>(apiServiceFactory, 2.toByte()))
                Preconditions.checkNotNullFromProvides(ConfigurationRepositoryImpl(apiHolder, clientInfoRepository, userPreferences))
            }

            // ApiServiceFactoryImpl joins the call factory with a Json configured by
            // JsonConfigLambda(29); a new Json is made on each call.
            6 -> {
                val callFactory = component.callFactoryProvider.get() as Call.Factory
                val json = Json(builderAction = JsonConfigLambda(29.toByte()))
                Preconditions.checkNotNullFromProvides(ApiServiceFactoryImpl(callFactory, json))
            }

            // The call factory is derived from the OkHttpClient on httpClientProvider, the same
            // provider case 119 uses for WebSockets.
            7 -> MainModule_ProvideCallFactoryFactory.provideCallFactory(component.httpClientProvider.get() as OkHttpClient)

            // Assembles the main OkHttpClient from the HTTP cache and two interceptor sets. The
            // first set holds, in order: AuthInterceptor, UserStateInterceptor, the Datadog
            // interceptor and InterceptorLambda(4). The second set holds the tracing interceptor
            // and InterceptorLambda(3).
            8 -> {
                val httpCache = component.httpCacheProvider.get() as HttpCacheProvider
                val interceptors = arrayOfNulls<Interceptor>(4)
                // DoubleCheck.lazy defers accountManagerProvider.get() until the interceptor first
                // calls get() on the Lazy, then returns that same value afterwards. The user state
                // manager below is wrapped the same way, so neither is requested while this client
                // is being built.
                val accountManager = DoubleCheck.lazy<AccountManager>(component.accountManagerProvider)
                interceptors[0] = Preconditions.checkNotNullFromProvides(AuthInterceptor(accountManager))
                val userStateManager = DoubleCheck.lazy<AgeBandRepository>(component.userStateManagerProvider)
                interceptors[1] = Preconditions.checkNotNullFromProvides(UserStateInterceptor(userStateManager))
                // clientAppDataModelProvider is read twice, once for the Datadog interceptor and
                // once for the tracing interceptor below.
                interceptors[2] = MainModule_ProvideDatadogInterceptorFactory.provideDatadogInterceptor(component.clientAppDataModelProvider.get() as ClientAppDataModel)
                interceptors[3] = Preconditions.checkNotNullFromProvides(InterceptorLambda(4.toByte()))
                // requireNoNulls throws IllegalArgumentException if any of the four slots was left
                // unset, so adding an interceptor also means raising the array size.
                // ImmutableSet.copyOf keeps the array's order.
                MainModule_ProvideOkHttpClientFactory.provideOkHttpClient(
                    httpCache,
                    ImmutableSet.copyOf(interceptors.requireNoNulls()),
                    ImmutableSet.of(
                        MainModule_ProvideTracingInterceptorFactory.provideTracingInterceptor(component.clientAppDataModelProvider.get() as ClientAppDataModel),
                        Preconditions.checkNotNullFromProvides(InterceptorLambda(3.toByte())),
                    )
                )
            }

            // The HTTP cache provider is created from the context; case 8 reads it through
            // httpCacheProvider.
            9 -> {
                val context = provideContext()
                Preconditions.checkNotNullFromProvides(HttpCacheProviderImpl(context))
            }

            // AccountManagerImpl is built from the context. Case 129 requires accountInfoProvider
            // to return this concrete class.
            10 -> {
                val context = provideContext()
                Preconditions.checkNotNullFromProvides(AccountManagerImpl(context))
            }

            // Account storage is created from the context and returned without the null check.
            11 -> AccountStorage(provideContext())
            // Builds UserStateManagerImpl from the user DataStore, account info, a coroutine
            // scope, configuration, sessions and the device ID source.
            12 -> {
                val userDataStore = component.userDataStoreProvider.get() as DataStore<Preferences>
                val configurationRepository = component.configurationRepositoryProvider.get() as ConfigurationRepository
                val sessionRepository = component.sessionRepositoryProvider.get() as SessionRepository
                val accountInfo = component.accountInfoProvider.get() as AccountInfo
                val deviceIdSource = component.deviceIdSourceProvider.get() as DeviceIdSource
                // The coroutine context combines Dispatchers.Default with a new job, and the scope adds an
                // exception handler. Each UserStateManagerImpl therefore gets its own scope.
                val coroutineContext = Dispatchers.Default.plus(SupervisorJob())
                val coroutineScope = CoroutineScope(coroutineContext.plus(ExceptionHandlerLambda(CoroutineExceptionHandler, 1.toByte())))
                Preconditions.checkNotNullFromProvides(
                    UserStateManagerImpl(userDataStore, accountInfo, coroutineScope, configurationRepository, sessionRepository, deviceIdSource)
                )
            }

            // The user DataStore comes from calling the delegate's getValue directly, with the
            // context as the receiver and the first entry of UserDataStoreDelegate.properties. The
            // cast throws if the result is not a DataStore of Preferences.
            13 -> Preconditions.checkNotNullFromProvides(
                UserDataStoreDelegate.dataStore.getValue(provideContext(), UserDataStoreDelegate.properties[0]) as DataStore<Preferences>
            )
            // SessionRepository is an alias for the SessionRepositoryImpl from
            // sessionRepositoryImplProvider, which case 31 also reads as the concrete class.
            14 -> Preconditions.checkNotNullFromProvides(component.sessionRepositoryImplProvider.get() as SessionRepositoryImpl)
            // Session repository: a holder labelled "SessionRepository" and bound to
            // SessionService, together with request parameters, device config and cache.
            15 -> {
                val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                val dispatcher = AppModuleProviders.ioDispatcher()
                val requestParams = component.requestParamsProvider.get() as RequestParams
                val deviceConfig = component.deviceConfigProvider.get() as DeviceConfig
                val cache = component.cacheProvider.get() as CacheInterface
                val apiHolder = ApiRepositoryHolder(dispatcher, "SessionRepository", ApiServiceLambda<SessionService>(apiServiceFactory, 10.toByte()))
                Preconditions.checkNotNullFromProvides(SessionRepositoryImpl(apiHolder, requestParams, deviceConfig, cache))
            }

            // User preferences run on the default dispatcher holder rather than the IO one.
            16 -> {
                Preconditions.checkNotNullFromProvides(UserPreferencesImpl(provideContext(), AppModuleProviders.defaultDispatcher()))
            }

            // The key-value store also uses the default dispatcher holder; many cases wrap it in
            // their own views (StoreSection, FavoritesStore, CastSessionStoreImpl).
            17 -> Preconditions.checkNotNullFromProvides(KeyValueStoreImpl(provideContext(), AppModuleProviders.defaultDispatcher()))

            // The video capability provider reads the codec repository that case 19 builds.
            18 -> MainModule_ProvideVideoCapabilityProviderFactory.provideVideoCapabilityProvider(
                provideContext(),
                component.codecRepositoryProvider.get() as CodecRepository,
                AppModuleProviders.defaultDispatcher(),
            )
            // Codec repository: a holder labelled "CodecRepository" and bound to CodecService,
            // with client info and user preferences.
            19 -> {
                val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                val userPreferences = component.userPreferencesProvider.get() as UserPreferences
                val dispatcher = AppModuleProviders.ioDispatcher()
                val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                val apiHolder = ApiRepositoryHolder(dispatcher, "CodecRepository", ApiServiceLambda<CodecService>(apiServiceFactory, 5.toByte()))
                Preconditions.checkNotNullFromProvides(CodecRepositoryImpl(apiHolder, clientInfoRepository, userPreferences))
            }

            // Client info is read from the context; many repositories take it through
            // clientInfoRepositoryProvider.
            20 -> {
                Preconditions.checkNotNullFromProvides(ClientInfoRepositoryImpl(provideContext()))
            }

            // The client info source combines ClientInfoLambda(28) with the app version and locale
            // info that cases 22 and 23 build.
            21 -> {
                val appVersionInfo = component.appVersionInfoProvider.get() as AppVersionInfo
                val localeInfo = component.localeInfoProvider.get() as LocaleInfo
                val clientInfoLambda = ClientInfoLambda(28.toByte())
                Preconditions.checkNotNullFromProvides(ClientInfoSourceImpl(clientInfoLambda, appVersionInfo, localeInfo))
            }

            // The cast to String throws if versionInfo.versionName is null or of another type, so a failed
            // version read surfaces here.
            22 -> {
                val versionInfo = AppVersionReader.read(provideContext())
                val versionName = versionInfo.versionName as String
                Preconditions.checkNotNullFromProvides(AppVersionInfo(versionName))
            }

            // Builds LocaleInfo from the first system locale and the default time zone.
            23 -> {
                val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                // Resources.getSystem() gives the system-wide configuration rather than the
                // application's resources. get(0) is the highest-priority locale, and
                // requireNonNull throws NullPointerException if it is null.
                val locale = Resources.getSystem().configuration.locales.get(0)
                val tag = Objects.requireNonNull(locale).toLanguageTag()
                // Worked example: a first system locale of English (United States) and a default
                // zone of Europe/Berlin give LocaleInfo(["en-US"], "en-US", "Europe/Berlin").
                Preconditions.checkNotNullFromProvides(LocaleInfo(listOf(tag), tag, TimeZone.getDefault().id))
            }

            // AccountManager is an alias for whatever accountManagerProvider returns, cast to the
            // interface.
            24 -> Preconditions.checkNotNullFromProvides(component.accountManagerProvider.get() as AccountManager)
            // Builds the device ID source from the context, the IO dispatcher, the device ID store
            // and a tag chosen by device type.
            25 -> {
                val context = provideContext()
                val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                val dispatcher = AppModuleProviders.ioDispatcher()
                val deviceIdStore = component.deviceIdStoreProvider.get() as DeviceIdStore
                // Amazon devices get tag 0 and all other devices tag 1. Both branches share the
                // context, the IO dispatcher and the DeviceIdStore.
                Preconditions.checkNotNullFromProvides(
                    if (deviceFormFactor.isAmazonDevice()) DeviceIdSourceImpl(context, dispatcher.io, deviceIdStore, 0.toByte())
                    else DeviceIdSourceImpl(context, dispatcher.io, deviceIdStore, 1.toByte())
                )
            }

            // The device ID store is created from the context; case 25 reads it through
            // deviceIdStoreProvider.
            26 -> Preconditions.checkNotNullFromProvides(DeviceIdStore(provideContext()))
            // SupportedLanguages.codes is copied with toList, so the model holds its own list. The
            // package name, the "prod" string and two false flags are fixed values.
            27 -> {
                val languages = SupportedLanguages.codes.toList()
                Preconditions.checkNotNullFromProvides(
                    ClientAppDataModel("com.rendaro.rallytv", languages, "prod", false, false)
                )
            }

            // The app config manager combines the client app data model with the UUID manager.
            28 -> MainModule_ProvideAppConfigManagerFactory.provideAppConfigManager(
                provideContext(),
                component.clientAppDataModelProvider.get() as ClientAppDataModel,
                component.uuidProvider.get() as UuidInterface,
            )

            // The UUID manager takes no inputs.
            29 -> MainModule_ProvideUuidManagerFactory.provideUuidManager()
            // The Chromecast wrapper takes both an IO and a default dispatcher holder, along with
            // territory, entitlements, consent and the Chromecast manager from case 57.
            30 -> MainModule_ProvideChromecastWrapperFactory.provideChromecastWrapper(
                AppModuleProviders.ioDispatcher(),
                component.territoryRepositoryProvider.get() as TerritoryRepository,
                component.entitlementRepositoryProvider.get() as EntitlementRepository,
                component.consentProvider.get() as ConsentInterface,
                component.chromecastManagerProvider.get() as ChromecastManager,
                AppModuleProviders.defaultDispatcher(),
            )

            // Builds TerritoryRepositoryImpl from the session repository and its sessions, a
            // territory key, the default refresh policy, a TerritoryLambda and its own coroutine
            // scope.
            31 -> {
                val sessionRepository = component.sessionRepositoryImplProvider.get() as SessionRepositoryImpl
                val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                AppModuleProviders.ioDispatcher()
                val sessionState = sessionRepository.sessions
                val localeInfo = component.deviceConfigProvider.get() as DeviceConfig
                // Lowercasing with Locale.ROOT gives the same keys under every device locale. A
                // DeviceConfig with country "DE" and language "EN" yields TerritoryKey("de",
                // "en").
                val country = localeInfo.country.lowercase(Locale.ROOT)
                val language = localeInfo.language.lowercase(Locale.ROOT)
                val territoryKey = TerritoryKey(country, language)
                val refreshPolicy = RefreshPolicy.DEFAULT
                val territoryLambda = TerritoryLambda(apiServiceFactory, clientInfoRepository, 12.toByte())
                val job = SupervisorJob()
                // Each call gets a new scope. SupervisorJob keeps one failed child from cancelling
                // the others, and the CoroutineName "TerritoryRepository" labels its coroutines.
                val coroutineScope = CoroutineScope((job + Dispatchers.Default).plus(CoroutineName("TerritoryRepository")))
                Preconditions.checkNotNullFromProvides(
                    TerritoryRepositoryImpl(sessionRepository, sessionState, territoryKey, refreshPolicy, territoryLambda, coroutineScope)
                )
            }

            // Entitlement repository: a holder labelled "EntitlementRepository" and bound to
            // EntitlementService, with account info, request parameters and the entitlement
            // config.
            32 -> {
                val bv = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                val dispatcher = AppModuleProviders.ioDispatcher()
                val accountInfo = component.accountInfoProvider.get() as AccountInfo
                val entitlementConfig = component.entitlementConfigProvider.get() as EntitlementConfigProvider
                val requestParams = component.requestParamsProvider.get() as RequestParams
                val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                val userPreferences = component.userPreferencesProvider.get() as UserPreferences
                val apiHolder = ApiRepositoryHolder(dispatcher, "EntitlementRepository", ApiServiceLambda<EntitlementService>(bv, 6.toByte()))
                // The AppScope value is invoked as a function, and the result of that call, not
                // the AppScope itself, is the last constructor argument.
                Preconditions.checkNotNullFromProvides(
                    EntitlementRepositoryImpl(apiHolder, accountInfo, requestParams, entitlementConfig, (component.appScopeProvider.get() as AppScope)())
                )
            }

            // The entitlement config provider is derived from the brand switcher.
            33 -> MainModule_ProvideEntitlementRepoConfigProviderFactory.provideEntitlementRepoConfigProvider(component.brandSwitcherProvider.get() as BrandSwitcherInterface)
            // Builds the brand switcher from the app config, account info, cache, the network
            // client and a set of brand types.
            34 -> {
                val appConfig = component.appConfigProvider.get() as AppConfigInterface
                val accountInfo = component.accountInfoProvider.get() as AccountInfo
                val cache = component.cacheProvider.get() as CacheInterface
                val networkClient = component.networkClientProvider.get() as OkHttpClient
                // The set collects the configured brand types, then the default brand type, then
                // any additional types. ImmutableSet keeps that order and drops duplicates, and 3
                // is only a capacity hint.
                val builder = ImmutableSet.builderWithExpectedSize<BrandTypeInterface>(3)
                builder.addAll(component.brandTypesProvider.get() as Iterable<BrandTypeInterface>)
                builder.add(component.defaultBrandTypeProvider.get() as BrandTypeInterface)
                builder.addAll(component.additionalBrandTypesProvider.get() as Iterable<BrandTypeInterface>)
                MainModule_ProvideBrandSwitcherFactory.provideBrandSwitcher(appConfig, accountInfo, cache, networkClient, builder.build())
            }

            // The cache manager uses the default dispatcher holder.
            35 -> MainModule_ProvideCacheManagerFactory.provideCacheManager(
                provideContext(),
                AppModuleProviders.defaultDispatcher()
            )

            // The network client is a separate OkHttpClient from the one in case 8. Cases 34 and
            // 54 read it through networkClientProvider.
            36 -> MainModule_ProvideNetworkClientFactory.provideNetworkClient(provideContext())
            // The brand type set holds one element, RallyTvBrandType.INSTANCE.
            37 -> Preconditions.checkNotNullFromProvides(setOf(RallyTvBrandType.INSTANCE))

            // The default brand type and the additional types in case 39 come from functions
            // without inputs.
            38 -> MainModule_ProvideDefaultBrandTypeFactory.provideDefaultBrandType()
            39 -> MainModule_ProvideAdditionalBrandTypesFactory.provideAdditionalBrandTypes()

            // The API client model is built by ConfigModule from client info, device config and
            // app config.
            40 -> {
                val clientInfoRepository = component.clientInfoRepositoryProvider.get() as ClientInfoRepository
                val deviceConfig = component.deviceConfigProvider.get() as DeviceConfig
                val appConfig = component.appConfigProvider.get() as AppConfigInterface
                Preconditions.checkNotNullFromProvides(ConfigModule.provideApiClientModel(clientInfoRepository, deviceConfig, appConfig))
            }

            // Builds the consent interface from the context, consent storage, five SDK
            // initializers and the personalization consent.
            41 -> {
                val context = provideContext()
                val consentStorage = component.consentStorageProvider.get() as ConsentStorage
                val initializers = arrayOfNulls<SdkInitializer>(5)
                initializers[0] = component.datadogInitializerProvider.get() as SdkInitializer
                initializers[1] = component.brazeInitializerProvider.get() as SdkInitializer
                initializers[2] = component.crashlyticsSetInitializerProvider.get() as SdkInitializer
                initializers[3] = component.rbakAnalyticsInitializerProvider.get() as SdkInitializer
                initializers[4] = component.strictlyNecessaryInitializerProvider.get() as SdkInitializer
                // The five initializers go in as read from the Datadog, Braze, Crashlytics set,
                // RbakAnalytics and strictly-necessary initializer providers. requireNoNulls
                // throws IllegalArgumentException if a slot is left unset, so a sixth initializer
                // needs a larger array.
                MainModule_ProvideConsentInterfaceFactory.provideConsentInterface(
                    context,
                    consentStorage,
                    ImmutableSet.copyOf(initializers.requireNoNulls()),
                    component.personalizationConsentProvider.get() as PersonalizationConsent
                )
            }

            // Consent storage takes no inputs.
            42 -> Preconditions.checkNotNullFromProvides(ConsentStorageImpl())
            // Builds the strictly-necessary initializer: the device initializer is picked out of
            // the same set case 126 builds.
            43 -> {
                val builder = ImmutableSet.builderWithExpectedSize<Any>(2)
                builder.add(component.deviceSdkInitializerProvider.get() as Any)
                builder.addAll(component.extraSdkInitializersProvider.get() as Iterable<Any>)
                val initializers = builder.build()
                val level = ConsentLevel.StrictlyNecessary
                val deviceInitializers = ArrayList<Any?>()
                for (item in initializers) {
                    if (item is DeviceSdkInitializer) {
                        deviceInitializers.add(item)
                    }
                }
                // Picks the first DeviceSdkInitializer in the set's order. If the set holds none,
                // firstOrNull() returns null and this cast throws, so the set must contain at
                // least one.
                val deviceInitializer = deviceInitializers.firstOrNull() as DeviceSdkInitializer
                Preconditions.checkNotNullFromProvides(ConsentLevelInitializer(level, deviceInitializer))
            }
            // The device SDK initializer is created from the form factor; cases 43 and 126 read it
            // through deviceSdkInitializerProvider.
            44 -> Preconditions.checkNotNullFromProvides(DeviceSdkInitializer(component.deviceFormFactorProvider.get() as DeviceFormFactor))
            // Hands out the fixed ExtraSdkInitializers.SET, which cases 43 and 126 append after
            // the device initializer.
            45 -> Preconditions.checkNotNullFromProvides(ExtraSdkInitializers.SET)
            // The Datadog SDK initializer wraps the DatadogInterface that case 47 builds.
            46 -> SdkInitializerModule_ProvideDatadogSdkInitializerFactory.provideDatadogSdkInitializer(component.datadogProvider.get() as DatadogInterface)

            // The Datadog manager uses the default dispatcher holder and reads the custom
            // attributes provider that case 48 builds.
            47 -> MainModule_ProvideDatadogManagerFactory.provideDatadogManager(
                provideContext(),
                component.clientInfoRepositoryProvider.get() as ClientInfoRepository,
                AppModuleProviders.defaultDispatcher(),
                component.appConfigProvider.get() as AppConfigInterface,
                component.lowEndDeviceProvider.get() as LowEndDeviceInterface,
                component.customAttrsProvider.get() as AppCustomAttrsProvider,
            )

            // AppCustomAttrsProvider is constructed from the context, app config, low-end device
            // info and form factor. Cases 47 and 53 read it through customAttrsProvider.
            48 -> {
                val context = provideContext()
                val appConfig = component.appConfigProvider.get() as AppConfigInterface
                val lowEndDevice = component.lowEndDeviceProvider.get() as LowEndDeviceInterface
                val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                AppCustomAttrsProvider(context, appConfig, lowEndDevice, deviceFormFactor)
            }

            // The Braze SDK initializer takes the Braze interface first and the context second.
            49 -> SdkInitializerModule_ProvideBrazeSdkInitializerFactory.provideBrazeSdkInitializer(
                component.brazeProvider.get() as BrazeInterface, provideContext()
            )

            // The Braze interface uses BrazeApi, which case 51 builds over the API service
            // factory.
            50 -> MainModule_ProvideBrazeInterfaceFactory.provideBrazeInterface(
                provideContext(), component.accountInfoProvider.get() as AccountInfo,
                component.deviceFormFactorProvider.get() as DeviceFormFactor, component.brazeApiProvider.get() as BrazeApi
            )

            // The Braze API talks through the shared API service factory.
            51 -> {
                val apiServiceFactory = component.apiServiceFactoryProvider.get() as ApiServiceFactory
                Preconditions.checkNotNullFromProvides(BrazeApiImpl(apiServiceFactory))
            }

            // The Crashlytics set entry wraps the CrashlyticsSdkInitializer from
            // crashlyticsInitializerProvider. Case 53 builds that kind of initializer, and case 68
            // reads the same provider for companion logging.
            52 -> SdkInitializerModule_ProvideCrashlyticsSdkInitializerIntoSetFactory.provideCrashlyticsSdkInitializerIntoSet(component.crashlyticsInitializerProvider.get() as CrashlyticsSdkInitializer)
            53 -> SdkInitializerModule_ProvideCrashlyticsSdkInitializerFactory.provideCrashlyticsSdkInitializer(component.customAttrsProvider.get() as AppCustomAttrsProvider)
            // The analytics SDK initializer uses the network client from case 36, not the main
            // HTTP client, together with the cache, brand switcher and analytics config.
            54 -> SdkInitializerModule_ProvideRbakAnalyticsSdkInitializerFactory.provideRbakAnalyticsSdkInitializer(
                provideContext(),
                component.cacheProvider.get() as CacheInterface,
                component.brandSwitcherProvider.get() as BrandSwitcherInterface,
                component.analyticsConfigProvider.get() as AnalyticsConfig,
                component.networkClientProvider.get() as OkHttpClient
            )

            // The analytics config takes no inputs; case 54 reads it through
            // analyticsConfigProvider.
            55 -> Preconditions.checkNotNullFromProvides(AnalyticsConfigImpl())
            // PersonalizationConsent is served by whatever appLifecycleApiProvider returns, cast
            // to that interface.
            56 -> Preconditions.checkNotNullFromProvides(component.appLifecycleApiProvider.get() as PersonalizationConsent)
            // Builds ChromecastManagerImpl from the context, a main-thread scope and a flag that
            // enables Chromecast only on mobile or tablet devices.
            57 -> {
                val context = provideContext()
                val job = SupervisorJob()
                // Each call makes a new scope. SupervisorJob keeps one failing child from
                // cancelling the rest, and the ExceptionHandlerLambda receives uncaught exceptions
                // of launched children. Adding Dispatchers.Main then runs its coroutines on the
                // main thread.
                val coroutineScope = CoroutineScope(job + ExceptionHandlerLambda(CoroutineExceptionHandler, 3.toByte()))
                val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                val dispatcher = Dispatchers.Main
                val castScope = coroutineScope + dispatcher
                // For a television the flag is false, so the manager is built with Chromecast
                // disabled there.
                val chromecastEnabled = deviceFormFactor.isMobileOrTablet()
                Preconditions.checkNotNullFromProvides(
                    ChromecastManagerImpl(context, castScope, chromecastEnabled)
                )
            }

            // The cast session store is a view over the shared key-value store.
            58 -> {
                val keyValueStore = component.keyValueStoreProvider.get() as KeyValueStore
                Preconditions.checkNotNullFromProvides(CastSessionStoreImpl(keyValueStore))
            }
            // Uses the same scope recipe as case 57, but the cast context holder gets no form
            // factor flag.
            59 -> {
                val context = provideContext()
                val job = SupervisorJob()
                val coroutineScope = CoroutineScope(job + ExceptionHandlerLambda(CoroutineExceptionHandler, 3.toByte()))
                val dispatcher = Dispatchers.Main
                val castScope = coroutineScope + dispatcher
                Preconditions.checkNotNullFromProvides(CastContextHolder(context, castScope))
            }

            // The auth info provider is derived from account info.
            60 -> MainModule_ProvideAuthInfoProviderFactory.provideAuthInfoProvider(component.accountInfoProvider.get() as AccountInfo)
            // Personalization sync combines configuration, territory, consent and connectivity
            // with the IO dispatcher holder.
            61 -> {
                val configurationRepository = component.configurationRepositoryProvider.get() as ConfigurationRepository
                val territoryRepository = component.territoryRepositoryProvider.get() as TerritoryRepository
                val consent = component.personalizationConsentProvider.get() as PersonalizationConsent
                val connectivityMonitor = component.connectivityMonitorProvider.get() as ConnectivityMonitor
                val dispatcher = AppModuleProviders.ioDispatcher()
                Preconditions.checkNotNullFromProvides(
                    PersonalizationSyncImpl(configurationRepository, territoryRepository, consent, connectivityMonitor, dispatcher)
                )
            }

            // The connectivity monitor is created from the context; cases 101, 151 and 61 read it
            // through connectivityMonitorProvider.
            62 -> Preconditions.checkNotNullFromProvides(ConnectivityMonitorImpl(provideContext()))
            // The recommendations territory refresher runs in the AppScope and feeds the content
            // personalization enqueue from case 64.
            63 -> MainModule_ProvideTvRecommendationsTerritoryRefresherFactory.provideTvRecommendationsTerritoryRefresher(
                component.territoryRepositoryProvider.get() as TerritoryRepository,
                component.cacheProvider.get() as CacheInterface,
                component.contentPersonalizationEnqueueProvider.get() as ContentPersonalizationEnqueue,
                component.deviceFormFactorProvider.get() as DeviceFormFactor,
                component.appScopeProvider.get() as AppScope,
            )

            // The content personalization enqueue is created from the context alone.
            64 -> MainModule_ProvideContentPersonalizationEnqueueFactory.provideContentPersonalizationEnqueue(provideContext())
            // The analytics API takes five parts: device context, session provider, companion
            // logging, policy and module tracking, built in cases 66 to 70.
            65 -> MainModule_ProvideAnalyticsApiFactory.provideAnalyticsApi(
                component.analyticsDeviceContextProvider.get() as AnalyticsDeviceContext,
                component.analyticsSessionProvider.get() as AnalyticsSessionProvider,
                component.analyticsCompanionLoggingProvider.get() as AnalyticsCompanionLogging,
                component.analyticsPolicyProvider.get() as AnalyticsPolicy,
                component.moduleTrackingApiProvider.get() as ModuleTrackingApi
            )

            // The analytics device context combines the context with the form factor and skips the
            // null check.
            66 -> {
                val context = provideContext()
                val deviceFormFactor = component.deviceFormFactorProvider.get() as DeviceFormFactor
                FoundationAnalyticsDeviceContext(context, deviceFormFactor)
            }

            // The session provider takes no inputs. The companion logging in case 68 and the brand
            // policy in case 69 each wrap a single dependency.
            67 -> AnalyticsSessionProviderImpl()
            68 -> CrashlyticsAnalyticsCompanionLogging(component.crashlyticsInitializerProvider.get() as CrashlyticsSdkInitializer)
            69 -> BrandAnalyticsPolicy(component.brandSwitcherProvider.get() as BrandSwitcherInterface)
            // Builds ModuleTrackingApiImpl around a lazy ModuleTrackingLambda that holds the
            // enabled provider and the recorder.
            70 -> {
                val recorder = component.moduleTrackingRecorderProvider.get() as ModuleTrackingRecorder
                val enabledProvider = component.moduleTrackingEnabledProvider.get() as ModuleTrackingEnabledProvider
                component.featureFlagManagerProvider.get() as FeatureFlagManager
                val trackingLambda = ModuleTrackingLambda(enabledProvider, recorder, 24.toByte())
                // Kotlin's lazy runs ModuleTrackingLambda once, on first access, in its default
                // synchronized mode, and reuses the result. The lambda holds the enabled provider
                // and the recorder.
                Preconditions.checkNotNullFromProvides(ModuleTrackingApiImpl(lazy(trackingLambda)))
            }

            // The recorder writes through the event store, the context store and the outbox, and
            // runs in the ModuleTracking scope from case 77.
            71 -> {
                val eventStore = component.moduleTrackingEventStoreProvider.get() as ModuleTrackingEventStore
                val contextStore = component.moduleContextStoreProvider.get() as ModuleContextStore
                val outbox = component.moduleTrackingOutboxProvider.get() as ModuleTrackingOutbox
                val scope = component.moduleTrackingScopeProvider.get() as CoroutineScope
                ModuleTrackingRecorder(eventStore, contextStore, outbox, scope)
            }

            // The event store wraps the DAO that case 73 takes from the database.
            72 -> ModuleTrackingEventStore(component.moduleTrackingDaoProvider.get() as ModuleTrackingDao)
            // The DAO comes from whatever database databaseProvider returns; case 74 is the case
            // that builds one.
            73 -> {
                val database = component.databaseProvider.get() as DtvDatabase
                Preconditions.checkNotNullFromProvides(database.moduleTrackingDao())
            }
            // The database is built from the "dtv.db" file. Every get() builds a new database object,
            // so sharing depends on how binding 74 is held.
            74 -> {
                val builder = Room.databaseBuilder(provideContext(), DtvDatabase::class.java, "dtv.db")
                Preconditions.checkNotNullFromProvides(builder.build())
            }

            // The module context store takes no inputs.
            75 -> ModuleContextStore()
            // The outbox reads queued events from the event store and sends them through the event
            // tracker.
            76 -> {
                val eventStore = component.moduleTrackingEventStoreProvider.get() as ModuleTrackingEventStore
                // DoubleCheck.lazy delays eventTrackerProvider.get() until the outbox first needs
                // the tracker, then reuses that value.
                val eventTracker = DoubleCheck.lazy<AnalyticsApi>(component.eventTrackerProvider)
                ModuleTrackingOutbox(eventStore, eventTracker)
            }

            // The scope combines a new job from SupervisorJob() with Dispatchers.Default and the "ModuleTracking" tag.
            // Every get() creates a separate scope.
            77 -> Preconditions.checkNotNullFromProvides(
                CoroutineScope((SupervisorJob() + Dispatchers.Default).plus(CoroutineName("ModuleTracking")))
            )

            // Whether module tracking is enabled is derived from the app config and the form
            // factor. Cases 70 and 87 read it.
            78 -> MainModule_ProvideModuleTrackingEnabledProviderFactory.provideModuleTrackingEnabledProvider(
                component.appConfigProvider.get() as AppConfigInterface,
                component.deviceFormFactorProvider.get() as DeviceFormFactor
            )
            // Builds the feature flag manager from remote flags, flag overrides and two dispatcher
            // values, and installs a provider for it in FeatureFlagRegistry.
            79 -> {
                val remoteFlags = component.remoteFlagRepositoryProvider.get() as RemoteFlagRepository
                val flagOverrides = component.flagOverridesProvider.get() as FlagOverrides
                val dispatcher = AppModuleProviders.ioDispatcher().io
                val json = AppModuleProviders.defaultDispatcher()
                val flagManager = FeatureFlagManagerImpl(remoteFlags, flagOverrides, json, dispatcher)
                val registry = FeatureFlagRegistry
                val providerLambda = { flagManager }
                // The flag manager provider may only be replaced once
                synchronized(registry) {
                    // The check and the assignment run while holding the FeatureFlagRegistry lock.
                    // A second call to this case throws IllegalStateException unless the
                    // registry's provider was set back to DEFAULT_PROVIDER in between, so this
                    // binding should be built only once.
                    if (FeatureFlagRegistry.provider !== FeatureFlagRegistry.DEFAULT_PROVIDER) {
                        throw IllegalStateException("Flag manager provider already set")
                    }
                    // The registry keeps a lambda that returns this specific flagManager, not the
                    // component provider, so later lookups through the registry see this instance.
                    FeatureFlagRegistry.provider = providerLambda
                }
                Preconditions.checkNotNullFromProvides(flagManager)
            }
            // The remote flag repository gets the Firebase Remote Config, its settings, two lists
            // of RemoteConfigKey classes and the IO dispatcher.
            80 -> {
                val remoteConfig = component.firebaseRemoteConfigProvider.get() as FirebaseRemoteConfig
                val settings = component.remoteConfigSettingsProvider.get() as RemoteConfigSettings
                val flagTypes = component.featureFlagTypesProvider.get() as List<KClass<out RemoteConfigKey>>
                val propertyTypes = component.configPropertiesTypesProvider.get() as List<KClass<out RemoteConfigKey>>
                val dispatcher = AppModuleProviders.ioDispatcher().io
                Preconditions.checkNotNullFromProvides(RemoteFlagRepositoryImpl(remoteConfig, settings, flagTypes, propertyTypes, dispatcher))
            }
            // FirebaseRemoteConfig.getInstance() returns the instance for the default Firebase
            // app.
            81 -> {
                val remoteConfig = FirebaseRemoteConfig.getInstance()
                Preconditions.checkNotNullFromProvides(remoteConfig)
            }

            // The remote config settings are derived from the form factor.
            82 -> MainModule_ProvideRemoteConfigSettingsFactory.provideRemoteConfigSettings(component.deviceFormFactorProvider.get() as DeviceFormFactor)
            // The flag types here and the property types in case 84 are the two lists case 80
            // passes to the remote flag repository.
            83 -> MainModule_ProvideFeatureFlagTypesFactory.provideFeatureFlagTypes()
            84 -> MainModule_ProvideConfigPropertiesTypesFactory.provideConfigPropertiesTypes()
            85 -> {
                component.flagOverridesSettingsProvider.get() as FlagOverridesSettings
                component.keyValueStoreProvider.get() as KeyValueStore
                component.featureFlagTypesProvider.get() as List<*>
                component.configPropertiesTypesProvider.get() as List<*>
                AppModuleProviders.ioDispatcher()
                Preconditions.checkNotNullFromProvides(NoFlagOverrides)
            }
            // The flag overrides settings take no inputs.
            86 -> MainModule_ProvideFlagOverridesSettingsFactory.provideFlagOverridesSettings()
            // The scheduler flushes the outbox from case 76, using the enabled provider and the
            // flush interval from case 88, on the IO dispatcher holder.
            87 -> MainModule_ProvideModuleTrackingSchedulerFactory.provideModuleTrackingScheduler(
                component.moduleTrackingEnabledProvider.get() as ModuleTrackingEnabledProvider,
                component.moduleTrackingFlushIntervalProvider.get() as ModuleTrackingFlushIntervalProvider,
                component.moduleTrackingOutboxProvider.get() as ModuleTrackingOutbox,
                AppModuleProviders.ioDispatcher(),
            )
            // The flush interval is derived from the app config.
            88 -> MainModule_ProvideModuleTrackingFlushIntervalProviderFactory.provideModuleTrackingFlushIntervalProvider(
                component.appConfigProvider.get() as AppConfigInterface
            )
            // The MOL state holder takes no inputs.
            89 -> MolStateHolder()
            // MolEventInitializer.init(null) runs on every call, after the holder is constructed
            // and before it is returned.
            90 -> {
                val eventHolder = MolEventHolder()
                MolEventInitializer.init(null)
                eventHolder
            }
            // The local asset repository reads through the loader that case 92 builds.
            91 -> {
                val assetLoader = component.localAssetLoaderProvider.get() as LocalAssetLoader
                Preconditions.checkNotNullFromProvides(LocalAssetRepository(assetLoader))
            }
            // The loader combines the context with the file store from case 93.
            92 -> {
                val context = provideContext()
                val fileStore = component.localFileStoreProvider.get() as LocalFileStore
                LocalAssetLoader(context, fileStore)
            }
            // The file store is built around FileStoreLambda(1).
            93 -> {
                val fileStoreLambda = FileStoreLambda(1.toByte())
                Preconditions.checkNotNullFromProvides(LocalFileStore(fileStoreLambda))
            }
            // AssetDownloader gets two lambdas, each over its own ArgsHolder around a separately
            // fetched context, plus the shared file store.
            94 -> {
                val context = provideContext()
                val assetLambda = AssetLambda(ArgsHolder(context), 4.toByte())
                val taskContext = provideContext()
                val taskLambda = AssetTaskLambda(ArgsHolder(taskContext), 11.toByte())
                val fileStore = component.localFileStoreProvider.get() as LocalFileStore
                Preconditions.checkNotNullFromProvides(AssetDownloader(assetLambda, taskLambda, fileStore))
            }
            // The component factory takes no inputs.
            95 -> ComponentFactory()
            // Cases 96 and 97 pass this ProviderFactory itself, with tags 0 and 1, so the objects
            // they create hold on to this provider.
            96 -> ComponentProviderFactory(this, 0.toByte())
            97 -> ComponentProviderFactory(this, 1.toByte())
            98 -> DateTimeProvider()
            // ComponentBridge also receives this ProviderFactory, giving it access to the same
            // component through this provider.
            99 -> ComponentBridge(this)
            else -> throw AssertionError(providerIndex)
        }
    }
}
