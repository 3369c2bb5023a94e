/*
 * Builds InteractiveViewModel instances from four providers: a Context, an AccountManager, a
 * gaming SDK interface and a ConfigurationRepository. create stores the providers without
 * resolving them. Each get resolves all four in turn and passes them to newInstance, which calls
 * the constructor in the same order.
 */
package rbak.dtv.foundation.android.screens.interactive;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.SIGamingSDKInterface;

import unnamed.AccountManager;
import unnamed.ConfigurationRepository;

public final class InteractiveViewModel_Factory implements Factory<InteractiveViewModel> {
  private final Provider<Context> appContextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<SIGamingSDKInterface> siGamingManagerProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Private, so instances come only through create; the providers are stored as given, with no
   * null checks.
   */
  private InteractiveViewModel_Factory(Provider<Context> appContextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SIGamingSDKInterface> siGamingManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.appContextProvider = appContextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.siGamingManagerProvider = siGamingManagerProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public InteractiveViewModel get() {
    // Every provider is read again on each call. Whether the view model gets fresh or shared
    // dependencies is up to each provider.
    return newInstance(appContextProvider.get(), accountManagerProvider.get(), siGamingManagerProvider.get(), configurationRepositoryProvider.get());
  }

  public static InteractiveViewModel_Factory create(Provider<Context> appContextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<SIGamingSDKInterface> siGamingManagerProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new InteractiveViewModel_Factory(appContextProvider, accountManagerProvider, siGamingManagerProvider, configurationRepositoryProvider);
  }

  /**
   * Passes the four arguments straight to the constructor with no checks, so a null here reaches
   * the view model unchanged.
   */
  public static InteractiveViewModel newInstance(Context appContext,
      AccountManager accountManager, SIGamingSDKInterface siGamingManager,
      ConfigurationRepository configurationRepository) {
    return new InteractiveViewModel(appContext, accountManager, siGamingManager, configurationRepository);
  }
}
