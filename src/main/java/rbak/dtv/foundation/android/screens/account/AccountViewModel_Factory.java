/*
 * Creates AccountViewModel instances from four injected dependencies: a configuration repository,
 * a territory repository, a brand switcher and device info. Providers are stored at construction
 * and resolved only when get() runs, so each get() builds a fresh view model from whatever the
 * providers return at that moment.
 */
package rbak.dtv.foundation.android.screens.account;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrandSwitcherInterface;

import unnamed.ConfigurationRepository;
import unnamed.DeviceInfoProvider;
import unnamed.TerritoryRepository;

public final class AccountViewModel_Factory implements Factory<AccountViewModel> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  private final Provider<BrandSwitcherInterface> brandSwitcherProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Private, so instances come only from create(), which stores the providers without resolving or
   * checking them.
   */
  private AccountViewModel_Factory(Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
    this.brandSwitcherProvider = brandSwitcherProvider;
    this.deviceInfoProvider = deviceInfoProvider;
  }

  @Override
  public AccountViewModel get() {
    // Resolves the providers in field order and passes them by position; this call must stay in
    // step with newInstance's parameter order.
    return newInstance(configurationRepositoryProvider.get(), territoryRepositoryProvider.get(), brandSwitcherProvider.get(), deviceInfoProvider.get());
  }

  public static AccountViewModel_Factory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<BrandSwitcherInterface> brandSwitcherProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider) {
    return new AccountViewModel_Factory(configurationRepositoryProvider, territoryRepositoryProvider, brandSwitcherProvider, deviceInfoProvider);
  }

  /**
   * Builds the view model from ready-made dependencies and skips the providers entirely.
   */
  public static AccountViewModel newInstance(ConfigurationRepository configurationRepository,
      TerritoryRepository territoryRepository, BrandSwitcherInterface brandSwitcher,
      DeviceInfoProvider deviceInfo) {
    return new AccountViewModel(configurationRepository, territoryRepository, brandSwitcher, deviceInfo);
  }
}
