/*
 * Serves as the Hilt application class. It holds an ApplicationComponentManager that supplies the
 * application component, and on the first onCreate it takes each dependency from that component
 * and hands it to the base class's members injector before the base class's onCreate runs.
 * componentManager() and generatedComponent() expose that same manager and component to Hilt's
 * lookups.
 */
package com.rendaro.rallytv;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;
import dagger.internal.DoubleCheck;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.managers.ApplicationManager_MembersInjector;
import rbak.dtv.foundation.android.player.chromecast.ChromecastWrapper;
import rbak.dtv.foundation.android.recommendation.TvRecommendationsTerritoryRefresher;

import unnamed.AnalyticsApi;
import unnamed.ApplicationComponent;
import unnamed.ApplicationComponentImpl;
import unnamed.ApplicationComponentSupplier;
import unnamed.AppConfigRefresher;
import unnamed.DefaultValueProvider2;
import unnamed.DeviceInfoProvider;
import unnamed.ModuleTrackingScheduler;

public final class ApplicationManager extends rbak.dtv.foundation.android.managers.ApplicationManager
        implements GeneratedComponentManagerHolder {
    /**
     * Set to true before any injection happens, so later onCreate calls skip the block; it starts
     * false for each new instance.
     */
    public boolean injected = false;
    /**
     * Built when the instance is constructed, with a supplier bound to this application; the
     * component is then obtained through it in onCreate and generatedComponent().
     */
    public final ApplicationComponentManager componentManager =
            new ApplicationComponentManager(new ApplicationComponentSupplier(this));

    @Override
    public final GeneratedComponentManager componentManager() {
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public final void onCreate() {
        // Members are injected only once, before the base class starts up.
        if (!injected) {
            injected = true;
            // The component is used both as the interface type and, cast to
            // ApplicationComponentImpl, for its provider fields and workerFactory().
            ApplicationComponent component = (ApplicationComponent) componentManager.generatedComponent();
            // unsafeCast only changes the static type; the target is this same instance.
            ApplicationManager manager = (ApplicationManager) UnsafeCasts.unsafeCast(this);
            ApplicationComponentImpl componentImpl = (ApplicationComponentImpl) component;
            // Most members below come from provider.get(), so their instances are resolved now,
            // during onCreate.
            ApplicationManager_MembersInjector.injectWorkerFactory(manager, componentImpl.workerFactory());
            ApplicationManager_MembersInjector.injectAppScope(manager,
                    (AppScope) componentImpl.appScopeProvider.get());
            // DoubleCheck.lazy defers creating the image loader until the base class first asks
            // for it, then returns the same instance on later calls.
            ApplicationManager_MembersInjector.injectImageLoader(manager,
                    DoubleCheck.lazy(componentImpl.imageLoaderProvider));
            ApplicationManager_MembersInjector.injectAppConfigManager(manager,
                    (AppConfigInterface) componentImpl.appConfigManagerProvider.get());
            ApplicationManager_MembersInjector.injectAccountManager(manager,
                    componentImpl.accountManagerProvider.get());
            ApplicationManager_MembersInjector.injectDeviceInfoProvider(manager,
                    (DeviceInfoProvider) componentImpl.deviceInfoProviderProvider.get());
            ApplicationManager_MembersInjector.injectChromecastWrapper(manager,
                    (ChromecastWrapper) componentImpl.chromecastWrapperProvider.get());
            ApplicationManager_MembersInjector.injectAppLifecycleApi(manager,
                    componentImpl.appLifecycleApiProvider.get());
            ApplicationManager_MembersInjector.injectAppConfigRefresher(manager,
                    (AppConfigRefresher) componentImpl.appConfigRefresherProvider.get());
            ApplicationManager_MembersInjector.injectCacheManager(manager,
                    componentImpl.cacheManagerProvider.get());
            ApplicationManager_MembersInjector.injectTvRecommendationsTerritoryRefresher(manager,
                    (TvRecommendationsTerritoryRefresher) componentImpl.tvRecommendationsTerritoryRefresherProvider.get());
            ApplicationManager_MembersInjector.injectAnalyticsInterface(manager,
                    (AnalyticsApi) componentImpl.analyticsInterfaceProvider.get());
            ApplicationManager_MembersInjector.injectFlagManager(manager,
                    (DefaultValueProvider2) componentImpl.flagManagerProvider.get());
            ApplicationManager_MembersInjector.injectModuleTrackingScheduler(manager,
                    (ModuleTrackingScheduler) componentImpl.moduleTrackingSchedulerProvider.get());
        }
        // Called on every onCreate, after injection, so the base class's startup sees the injected
        // members.
        super.onCreate();
    }
}
