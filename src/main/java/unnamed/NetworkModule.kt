package unnamed

import android.content.Context
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.multibindings.IntoSet
import javax.inject.Singleton
import kotlinx.serialization.json.Json
import okhttp3.Call
import okhttp3.Interceptor
import rbak.dtv.api.android.impl.EntitlementService
import rbak.dtv.foundation.android.core.AppScope

/**
 * The app's HTTP stack below the OkHttp client of MainModule: the client base with its response
 * cache, the interceptors that fill in the marker headers of the service methods, the Retrofit
 * services, the user's entitlements and the connectivity monitor.
 */
@Module
object NetworkModule {
    @Provides
    @Singleton
    fun provideHttpClient(@ApplicationContext context: Context): HttpClient = HttpClientWrapper(context)

    @Provides
    @IntoSet
    fun provideAuthHeaderInterceptor(accountManager: Lazy<AccountManager>): Interceptor = AuthHeaderInterceptor(accountManager)

    @Provides
    @IntoSet
    fun provideAgeBandInterceptor(ageBandRepository: Lazy<AgeBandRepository>): Interceptor = AgeBandInterceptor(ageBandRepository)

    @Provides
    @Singleton
    fun provideRetrofitApi(callFactory: Call.Factory, json: Json): RetrofitApi = RetrofitApi(callFactory, json)

    @Provides
    @Singleton
    fun provideEntitlementRepository(
        dispatcherProvider: DispatcherProvider,
        retrofitApi: RetrofitApi,
        accountManager: AccountManager,
        apiClientModel: ApiClientModel,
        configProvider: EntitlementRepoConfigProvider,
        appScope: AppScope,
    ): EntitlementRepository = EntitlementRepositoryImpl(
        ConfigHolder(dispatcherProvider, "EntitlementRepository") { baseUrl: String ->
            retrofitApi.forBaseUrl(baseUrl).create(EntitlementService::class.java)
        },
        accountManager,
        apiClientModel,
        configProvider,
        appScope(),
    )

    @Provides
    @Singleton
    fun provideNetworkMonitor(@ApplicationContext context: Context): NetworkMonitor = NetworkMonitorImpl(context)
}
