/*
 * Supplies a TvRecommendationsTerritoryRefresher to Dagger by fetching five dependencies from
 * their providers and handing them to MainModule.provideTvRecommendationsTerritoryRefresher.
 * create() stores the providers. Each get() then fetches values from them and calls the static
 * provide method, which rejects a null result. Nothing is cached here, so any reuse of one
 * refresher depends on MainModule or on a scope applied around this factory.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.core.AppScope;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue;
import rbak.dtv.foundation.android.recommendation.TvRecommendationsTerritoryRefresher;

import unnamed.TerritoryRepository;
import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideTvRecommendationsTerritoryRefresherFactory implements Factory<TvRecommendationsTerritoryRefresher> {
    /**
     * Providers are held rather than values, so nothing is resolved until get() runs, and a
     * provider that would fail goes unnoticed at construction.
     */
    private final Provider<TerritoryRepository> territoryRepositoryProvider;
    private final Provider<CacheInterface> cacheManagerProvider;
    private final Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<AppScope> appScopeProvider;

    /**
     * Private, so create() is the only way in; it only stores the references and checks none of
     * them for null.
     */
    private MainModule_ProvideTvRecommendationsTerritoryRefresherFactory(Provider<TerritoryRepository> territoryRepositoryProvider, Provider<CacheInterface> cacheManagerProvider, Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AppScope> appScopeProvider) {
        this.territoryRepositoryProvider = territoryRepositoryProvider;
        this.cacheManagerProvider = cacheManagerProvider;
        this.contentPersonalizationEnqueueProvider = contentPersonalizationEnqueueProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appScopeProvider = appScopeProvider;
    }

    public static MainModule_ProvideTvRecommendationsTerritoryRefresherFactory create(Provider<TerritoryRepository> territoryRepositoryProvider, Provider<CacheInterface> cacheManagerProvider, Provider<ContentPersonalizationEnqueue> contentPersonalizationEnqueueProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AppScope> appScopeProvider) {
        return new MainModule_ProvideTvRecommendationsTerritoryRefresherFactory(territoryRepositoryProvider, cacheManagerProvider, contentPersonalizationEnqueueProvider, deviceInfoProvider, appScopeProvider);
    }

    /**
     * Static, so a caller that already has the five dependencies can build the refresher without a
     * factory; a null from MainModule throws NullPointerException here instead of reaching an
     * injection site.
     */
    public static TvRecommendationsTerritoryRefresher provideTvRecommendationsTerritoryRefresher(TerritoryRepository territoryRepository, CacheInterface cacheInterface, ContentPersonalizationEnqueue contentPersonalizationEnqueue, DeviceInfoProvider deviceInfo, AppScope appScope) {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTvRecommendationsTerritoryRefresher(territoryRepository, cacheInterface, contentPersonalizationEnqueue, deviceInfo, appScope));
    }

    @Override
    public TvRecommendationsTerritoryRefresher get() {
        // The five get() calls run left to right in the provide method's parameter order, so an
        // exception from an earlier provider stops the later ones from being asked.
        return provideTvRecommendationsTerritoryRefresher(this.territoryRepositoryProvider.get(), this.cacheManagerProvider.get(), this.contentPersonalizationEnqueueProvider.get(), this.deviceInfoProvider.get(), this.appScopeProvider.get());
    }
}
