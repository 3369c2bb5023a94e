/*
 * Fills the dependency fields of an already constructed ApplicationManager instead of passing them
 * to a constructor. create captures fourteen providers in matching final fields. injectMembers
 * then resolves each provider and writes the value into the instance, using one static setter per
 * field, in declaration order. Thirteen values are obtained immediately. The image loader is
 * handed over as a memoizing Lazy, so it is only built when the manager first asks for it. The
 * static setters assign the fields directly, which requires those fields in ApplicationManager to
 * be visible within this package and not private.
 */
package rbak.dtv.foundation.android.managers;

import dagger.Lazy;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.player.chromecast.ChromecastWrapper;
import rbak.dtv.foundation.android.recommendation.TvRecommendationsTerritoryRefresher;

import unnamed.AccountManager;
import unnamed.AnalyticsApi;
import unnamed.AppConfigRefresher;
import unnamed.AppLifecycleApi;
import unnamed.DefaultValueProvider2;
import unnamed.DeviceInfoProvider;
import coil3.ImageLoader;
import unnamed.ModuleTrackingScheduler;
import unnamed.AppWorkerFactory;

/**
 * A {@link MembersInjector} for {@link ApplicationManager}
 */
public final class ApplicationManager_MembersInjector implements MembersInjector<ApplicationManager> {
    private final Provider<AppWorkerFactory> workerFactoryProvider;
    private final Provider<AppScope> appScopeProvider;
    /**
     * Held as a Provider but injected as a Lazy: injectMembers wraps it with DoubleCheck.lazy
     * instead of calling get() on it.
     */
    private final Provider<ImageLoader> imageLoaderProvider;
    private final Provider<AppConfigInterface> appConfigManagerProvider;
    private final Provider<AccountManager> accountManagerProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<ChromecastWrapper> chromecastWrapperProvider;
    private final Provider<AppLifecycleApi> appLifecycleApiProvider;
    private final Provider<AppConfigRefresher> appConfigRefresherProvider;
    private final Provider<CacheInterface> cacheManagerProvider;
    private final Provider<TvRecommendationsTerritoryRefresher> tvRecommendationsTerritoryRefresherProvider;
    private final Provider<AnalyticsApi> analyticsInterfaceProvider;
    /**
     * Supplies a DefaultValueProvider2 that ends up in the manager's flagManager field. The
     * provider and setter names follow the field, not the type.
     */
    private final Provider<DefaultValueProvider2> flagManagerProvider;
    private final Provider<ModuleTrackingScheduler> moduleTrackingSchedulerProvider;

    private ApplicationManager_MembersInjector(
        Provider<AppWorkerFactory> workerFactoryProvider,
        Provider<AppScope> appScopeProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<AppConfigInterface> appConfigManagerProvider,
        Provider<AccountManager> accountManagerProvider,
        Provider<DeviceInfoProvider> deviceInfoProvider,
        Provider<ChromecastWrapper> chromecastWrapperProvider,
        Provider<AppLifecycleApi> appLifecycleApiProvider,
        Provider<AppConfigRefresher> appConfigRefresherProvider,
        Provider<CacheInterface> cacheManagerProvider,
        Provider<TvRecommendationsTerritoryRefresher> tvRecommendationsTerritoryRefresherProvider,
        Provider<AnalyticsApi> analyticsInterfaceProvider,
        Provider<DefaultValueProvider2> flagManagerProvider,
        Provider<ModuleTrackingScheduler> moduleTrackingSchedulerProvider
    ) {
        this.workerFactoryProvider = workerFactoryProvider;
        this.appScopeProvider = appScopeProvider;
        this.imageLoaderProvider = imageLoaderProvider;
        this.appConfigManagerProvider = appConfigManagerProvider;
        this.accountManagerProvider = accountManagerProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.chromecastWrapperProvider = chromecastWrapperProvider;
        this.appLifecycleApiProvider = appLifecycleApiProvider;
        this.appConfigRefresherProvider = appConfigRefresherProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.tvRecommendationsTerritoryRefresherProvider = tvRecommendationsTerritoryRefresherProvider;
        this.analyticsInterfaceProvider = analyticsInterfaceProvider;
        this.flagManagerProvider = flagManagerProvider;
        this.moduleTrackingSchedulerProvider = moduleTrackingSchedulerProvider;
    }

    /**
     * Returns the MembersInjector interface type, so callers depend only on injectMembers. No
     * provider is read here; they are only stored until injection runs.
     */
    public static MembersInjector<ApplicationManager> create(
        Provider<AppWorkerFactory> workerFactoryProvider,
        Provider<AppScope> appScopeProvider,
        Provider<ImageLoader> imageLoaderProvider,
        Provider<AppConfigInterface> appConfigManagerProvider,
        Provider<AccountManager> accountManagerProvider,
        Provider<DeviceInfoProvider> deviceInfoProvider,
        Provider<ChromecastWrapper> chromecastWrapperProvider,
        Provider<AppLifecycleApi> appLifecycleApiProvider,
        Provider<AppConfigRefresher> appConfigRefresherProvider,
        Provider<CacheInterface> cacheManagerProvider,
        Provider<TvRecommendationsTerritoryRefresher> tvRecommendationsTerritoryRefresherProvider,
        Provider<AnalyticsApi> analyticsInterfaceProvider,
        Provider<DefaultValueProvider2> flagManagerProvider,
        Provider<ModuleTrackingScheduler> moduleTrackingSchedulerProvider
    ) {
        return new ApplicationManager_MembersInjector(
            workerFactoryProvider,
            appScopeProvider,
            imageLoaderProvider,
            appConfigManagerProvider,
            accountManagerProvider,
            deviceInfoProvider,
            chromecastWrapperProvider,
            appLifecycleApiProvider,
            appConfigRefresherProvider,
            cacheManagerProvider,
            tvRecommendationsTerritoryRefresherProvider,
            analyticsInterfaceProvider,
            flagManagerProvider,
            moduleTrackingSchedulerProvider
        );
    }

    /**
     * Each static inject method overwrites one field without checks. Calling it again replaces the
     * earlier value, and a null argument is stored as given.
     */
    public static void injectWorkerFactory(ApplicationManager instance, AppWorkerFactory workerFactory) {
        instance.workerFactory = workerFactory;
    }

    public static void injectAppScope(ApplicationManager instance, AppScope appScope) {
        instance.appScope = appScope;
    }

    /**
     * Stores the Lazy wrapper itself, so the manager must call get() on it to obtain the
     * ImageLoader. When the Lazy comes from DoubleCheck.lazy, repeated get() calls return the same
     * object.
     */
    public static void injectImageLoader(ApplicationManager instance, Lazy<ImageLoader> imageLoader) {
        instance.imageLoader = imageLoader;
    }

    public static void injectAppConfigManager(ApplicationManager instance, AppConfigInterface appConfigManager) {
        instance.appConfigManager = appConfigManager;
    }

    public static void injectAccountManager(ApplicationManager instance, AccountManager accountManager) {
        instance.accountManager = accountManager;
    }

    /**
     * The field is named deviceInfoProvider, but it holds a DeviceInfoProvider instance, not a Provider.
     */
    public static void injectDeviceInfoProvider(ApplicationManager instance, DeviceInfoProvider deviceInfoProvider) {
        instance.deviceInfoProvider = deviceInfoProvider;
    }

    public static void injectChromecastWrapper(ApplicationManager instance, ChromecastWrapper chromecastWrapper) {
        instance.chromecastWrapper = chromecastWrapper;
    }

    public static void injectAppLifecycleApi(ApplicationManager instance, AppLifecycleApi appLifecycleApi) {
        instance.appLifecycleApi = appLifecycleApi;
    }

    public static void injectAppConfigRefresher(ApplicationManager instance, AppConfigRefresher appConfigRefresher) {
        instance.appConfigRefresher = appConfigRefresher;
    }

    public static void injectCacheManager(ApplicationManager instance, CacheInterface cacheManager) {
        instance.cacheManager = cacheManager;
    }

    public static void injectTvRecommendationsTerritoryRefresher(
        ApplicationManager instance,
        TvRecommendationsTerritoryRefresher tvRecommendationsTerritoryRefresher
    ) {
        instance.tvRecommendationsTerritoryRefresher = tvRecommendationsTerritoryRefresher;
    }

    public static void injectAnalyticsInterface(ApplicationManager instance, AnalyticsApi analyticsInterface) {
        instance.analyticsInterface = analyticsInterface;
    }

    public static void injectFlagManager(ApplicationManager instance, DefaultValueProvider2 flagManager) {
        instance.flagManager = flagManager;
    }

    public static void injectModuleTrackingScheduler(
        ApplicationManager instance,
        ModuleTrackingScheduler moduleTrackingScheduler
    ) {
        instance.moduleTrackingScheduler = moduleTrackingScheduler;
    }

    @Override
    public void injectMembers(ApplicationManager instance) {
        // Values are requested in the same order as the setters, so a provider that has side
        // effects when it creates its value runs them in this sequence.
        injectWorkerFactory(instance, workerFactoryProvider.get());
        injectAppScope(instance, appScopeProvider.get());
        // DoubleCheck.lazy defers the first imageLoaderProvider.get() until the manager's first
        // Lazy.get() call and then caches the result. This keeps image loader construction out of
        // this injection pass.
        injectImageLoader(instance, DoubleCheck.lazy(imageLoaderProvider));
        injectAppConfigManager(instance, appConfigManagerProvider.get());
        injectAccountManager(instance, accountManagerProvider.get());
        injectDeviceInfoProvider(instance, deviceInfoProvider.get());
        injectChromecastWrapper(instance, chromecastWrapperProvider.get());
        injectAppLifecycleApi(instance, appLifecycleApiProvider.get());
        injectAppConfigRefresher(instance, appConfigRefresherProvider.get());
        injectCacheManager(instance, cacheManagerProvider.get());
        injectTvRecommendationsTerritoryRefresher(instance, tvRecommendationsTerritoryRefresherProvider.get());
        injectAnalyticsInterface(instance, analyticsInterfaceProvider.get());
        injectFlagManager(instance, flagManagerProvider.get());
        // If any provider throws, the remaining setters do not run, and the instance keeps only
        // the fields set before the failure.
        injectModuleTrackingScheduler(instance, moduleTrackingSchedulerProvider.get());
    }
}
