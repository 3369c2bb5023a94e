package unnamed;

import android.app.Application;

import com.dorrilix.analytics.data.AnalyticsApi;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

/**
 * Shared application-wide holders of the analytics SDK. Each service is built on first use, from
 * the application, log level and HTTP client that AnalyticsInitializer assigns first.
 */
public final class AppServices {

    /**
     * These start as null and are assigned by AnalyticsInitializer before any service is built.
     */
    public static LogLevel logLevel = null;

    public static OkHttpClient httpClient = null;

    public static Application application = null;

    public static final Lazy<ObjectMapper> objectMapper = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new ObjectMapper().configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false));

    /**
     * The SDK's logger.
     */
    public static final Lazy<StorageProvider> storageProvider = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new AnalyticsLogger(logLevel));

    public static final Lazy<AnalyticsPreferences> preferences = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new AnalyticsPreferences(application, getStorageProvider()));

    public static final Lazy<SessionTracker> sessionTracker = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new SessionTracker(preferences.getValue()));

    public static final Lazy<DeviceInfoCollector2> deviceInfo = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new DeviceInfoCollector2(application, preferences.getValue()));

    public static final Lazy<AnalyticsContextBuilder> contextBuilder = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new AnalyticsContextBuilder(application, getStorageProvider(), objectMapper.getValue(),
                    sessionTracker.getValue(), deviceInfo.getValue()));

    /**
     * Every call of the API names its full address, so the base URL is never used.
     */
    public static final Lazy<AnalyticsApi> apiClient = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new Retrofit.Builder()
                    .baseUrl("http://localhost/")
                    .client(httpClient)
                    .addConverterFactory(JacksonConverterFactory.create(objectMapper.getValue()))
                    .build()
                    .create(AnalyticsApi.class));

    public static final Lazy<AnalyticsRepository> dynamicRequests = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
            () -> new AnalyticsRepository(apiClient.getValue(), preferences.getValue()));

    public static StorageProvider getStorageProvider() {
        return storageProvider.getValue();
    }

    public static StorageProvider logger() {
        return getStorageProvider();
    }
}
