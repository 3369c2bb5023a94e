/*
 * Supplies a PlayerUpNextProvider to Dagger from eight dependencies: playout, device info, ad
 * URLs, bookmarks, configuration, app info, slug lookup and DRM. create() stores one provider for
 * each. get() resolves all eight and passes them to the static provideUpNextProvider, which
 * delegates to MainModule and throws NullPointerException on a null result. No instance is kept,
 * so every get() calls MainModule again.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.ads.AdUrlProviderInterface;
import rbak.dtv.foundation.android.interfaces.BookmarkInterface;
import rbak.dtv.foundation.android.interfaces.SlugLookupInterface;
import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider;
import rbak.dtv.foundation.android.player.managers.PlayerUpNextProvider;

import unnamed.DrmRepository;
import unnamed.ConfigurationRepository;
import unnamed.DeviceInfoProvider;
import unnamed.PlayoutService;

public final class MainModule_ProvideUpNextProviderFactory implements Factory<PlayerUpNextProvider> {
    /**
     * Fields are sorted by name rather than by parameter order; only the constructor's assignments
     * tie each provider to its field.
     */
    private final Provider<AdUrlProviderInterface> adUrlProvider;
    private final Provider<BookmarkInterface> bookmarkManagerProvider;
    private final Provider<ConfigurationRepository> configurationRepositoryProvider;
    private final Provider<DeviceInfoProvider> deviceInfoProvider;
    private final Provider<DrmRepository> drmRepositoryProvider;
    private final Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider;
    private final Provider<PlayoutService> playoutServiceProvider;
    private final Provider<SlugLookupInterface> slugLookupManagerProvider;

    /**
     * Takes providers in provideUpNextProvider's parameter order, starting with PlayoutService,
     * which differs from the field order; every parameter type is distinct, so a swapped argument
     * fails to compile rather than miswiring.
     */
    private MainModule_ProvideUpNextProviderFactory(Provider<PlayoutService> playoutServiceProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AdUrlProviderInterface> adUrlProvider, Provider<BookmarkInterface> bookmarkManagerProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider, Provider<SlugLookupInterface> slugLookupManagerProvider, Provider<DrmRepository> drmRepositoryProvider) {
        this.playoutServiceProvider = playoutServiceProvider;
        this.deviceInfoProvider = deviceInfoProvider;
        this.adUrlProvider = adUrlProvider;
        this.bookmarkManagerProvider = bookmarkManagerProvider;
        this.configurationRepositoryProvider = configurationRepositoryProvider;
        this.geekModeAppInfoProvider = geekModeAppInfoProvider;
        this.slugLookupManagerProvider = slugLookupManagerProvider;
        this.drmRepositoryProvider = drmRepositoryProvider;
    }

    public static MainModule_ProvideUpNextProviderFactory create(Provider<PlayoutService> playoutServiceProvider, Provider<DeviceInfoProvider> deviceInfoProvider, Provider<AdUrlProviderInterface> adUrlProvider, Provider<BookmarkInterface> bookmarkManagerProvider, Provider<ConfigurationRepository> configurationRepositoryProvider, Provider<GeekModeAppInfoProvider> geekModeAppInfoProvider, Provider<SlugLookupInterface> slugLookupManagerProvider, Provider<DrmRepository> drmRepositoryProvider) {
        return new MainModule_ProvideUpNextProviderFactory(playoutServiceProvider, deviceInfoProvider, adUrlProvider, bookmarkManagerProvider, configurationRepositoryProvider, geekModeAppInfoProvider, slugLookupManagerProvider, drmRepositoryProvider);
    }

    /**
     * Checks only MainModule's return value, not the eight arguments; a null return throws
     * NullPointerException through Dagger's Preconditions.
     */
    public static PlayerUpNextProvider provideUpNextProvider(PlayoutService playoutService, DeviceInfoProvider deviceInfo, AdUrlProviderInterface adUrlProviderInterface, BookmarkInterface bookmarkInterface, ConfigurationRepository configurationRepository, GeekModeAppInfoProvider geekModeAppInfoProvider, SlugLookupInterface slugLookupInterface, DrmRepository drmRepository) {
        return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideUpNextProvider(playoutService, deviceInfo, adUrlProviderInterface, bookmarkInterface, configurationRepository, geekModeAppInfoProvider, slugLookupInterface, drmRepository));
    }

    @Override
    public PlayerUpNextProvider get() {
        // Providers are asked left to right in argument order, so the DRM provider, being last, is
        // reached only after the other seven have resolved, and an exception from any earlier one
        // means it is never asked.
        return provideUpNextProvider(this.playoutServiceProvider.get(), this.deviceInfoProvider.get(), this.adUrlProvider.get(), this.bookmarkManagerProvider.get(), this.configurationRepositoryProvider.get(), this.geekModeAppInfoProvider.get(), this.slugLookupManagerProvider.get(), this.drmRepositoryProvider.get());
    }
}
