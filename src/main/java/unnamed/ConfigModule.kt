/*
 * Binds, as singletons of the app-wide component, the startup chain that reads the backend. The
 * environment manager supplies the base URL and config key, the client model is built from those
 * and the device config, the session repository uses that client model, and the territory monitor
 * watches the session repository's sessions. Each repository gets its Retrofit service through a
 * ConfigHolder whose lambda builds the service for whatever base URL it is given. The territory
 * monitor is handed System::currentTimeMillis as its clock and a ConnectionEvictor that empties
 * the OkHttp connection pool.
 */
package unnamed

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Singleton
import okhttp3.OkHttpClient
import rbak.dtv.api.android.base.APIClientModel
import rbak.dtv.api.android.impl.ConfigService
import rbak.dtv.api.android.impl.SessionService
import rbak.dtv.foundation.android.core.AppScope
import rbak.dtv.foundation.android.core.DeviceConfig
import rbak.dtv.foundation.android.interfaces.AppConfigInterface
import rbak.dtv.foundation.android.interfaces.CacheInterface

/**
 * What the app reads from its backend before anything else: the environment it runs against,
 * the configuration, the session with the territory it confirms, and the settings every
 * content request is made with.
 */
@Module
@InstallIn(SingletonComponent::class)
object ConfigModule {
    /**
     * These three values are the same for every environment, unlike baseUrl and configPlatformId,
     * which are read from the active environment when the client model is built.
     */
    private const val NAMESPACE = "rallytv"
    private const val CONFIG_SUFFIX = "v2_rallytv"
    private const val STATIC_RESOURCE_URL = "https://static-resources.example/config/android/"

    @Provides
    @Singleton
    fun provideEnvironmentManager(@ApplicationContext context: Context): EnvironmentManager = EnvironmentManager(context)

    /**
     * The lambda uses only its baseUrl argument, so each call creates a ConfigService for exactly
     * the URL the holder passes in.
     */
    @Provides
    @Singleton
    fun provideConfigurationRepository(
        dispatcherProvider: DispatcherProvider,
        retrofitApi: RetrofitApi,
        environmentManager: EnvironmentManager,
        dataFetcherFactory: DataFetcherFactory,
    ): ConfigurationRepository = ConfigRepository(
        ConfigHolder(dispatcherProvider, "ConfigurationRepository") { baseUrl: String ->
            retrofitApi.forBaseUrl(baseUrl).create(ConfigService::class.java)
        },
        environmentManager,
        dataFetcherFactory,
    )

    /** Requests start in the device's language and country until the session confirms the territory. */
    @Provides
    @Singleton
    fun provideApiClientModel(
        environmentManager: EnvironmentManager,
        deviceConfig: DeviceConfig,
        appConfig: AppConfigInterface,
    ): ApiClientModel = ApiClientModel(
        APIClientModel(
            namespace = NAMESPACE,
            configPlatformId = environmentManager.activeEnvironment.value.api.configKey,
            platformId = deviceConfig.platformId,
            locale = deviceConfig.language,
            deviceCategory = deviceConfig.deviceCategory,
            baseUrl = environmentManager.activeEnvironment.value.api.baseUrl,
            staticResourceUrl = STATIC_RESOURCE_URL,
            countryCode = deviceConfig.country,
            configSuffix = CONFIG_SUFFIX,
            appVersionName = appConfig.versionName,
        ),
    )

    /**
     * The ApiClientModel passed in here is the singleton from provideApiClientModel, so session
     * requests start with the device's language and country that were set there.
     */
    @Provides
    @Singleton
    fun provideSessionRepository(
        dispatcherProvider: DispatcherProvider,
        retrofitApi: RetrofitApi,
        apiClientModel: ApiClientModel,
        deviceConfig: DeviceConfig,
        cache: CacheInterface,
    ): SessionRepository2 = SessionRepository2(
        ConfigHolder(dispatcherProvider, "SessionRepository") { baseUrl: String ->
            retrofitApi.forBaseUrl(baseUrl).create(SessionService::class.java)
        },
        apiClientModel,
        deviceConfig,
        cache,
    )

    /** The territory starts as the device's country and language until a session confirms one. */
    @Provides
    @Singleton
    fun provideTerritoryRepository(
        sessionRepository: SessionRepository2,
        deviceConfig: DeviceConfig,
        okHttpClient: OkHttpClient,
        appScope: AppScope,
    ): TerritoryRepository = TerritoryMonitor(
        sessionRepository,
        sessionRepository.sessions,
        Territory(deviceConfig.country, deviceConfig.language),
        System::currentTimeMillis,
        ConnectionEvictor { okHttpClient.connectionPool.evictAll() },
        appScope(),
    )
}
