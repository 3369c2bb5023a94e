/*
 * Supplies a GetOnboardsUrlUseCase by resolving an AccountManager and an OnboardsConfig from their
 * providers and passing both to MainModule. create() only stores the two providers. Each get()
 * resolves both afresh, in that order, and the static method rejects a null use case.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.screens.onboards.GetOnboardsUrlUseCase;
import rbak.dtv.foundation.android.screens.onboards.OnboardsConfig;

import unnamed.AccountManager;

public final class MainModule_ProvideGetOnboardsUrlUseCaseFactory implements Factory<GetOnboardsUrlUseCase> {
  /**
   * Read on every get(), so the use case gets whatever AccountManager the provider returns at that
   * moment.
   */
  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<OnboardsConfig> onboardsConfigProvider;

  private MainModule_ProvideGetOnboardsUrlUseCaseFactory(
      Provider<AccountManager> accountManagerProvider,
      Provider<OnboardsConfig> onboardsConfigProvider) {
    this.accountManagerProvider = accountManagerProvider;
    this.onboardsConfigProvider = onboardsConfigProvider;
  }

  @Override
  public GetOnboardsUrlUseCase get() {
    // The account manager provider is called before the onboards config provider, because Java
    // evaluates arguments left to right.
    return provideGetOnboardsUrlUseCase(accountManagerProvider.get(), onboardsConfigProvider.get());
  }

  public static MainModule_ProvideGetOnboardsUrlUseCaseFactory create(
      Provider<AccountManager> accountManagerProvider,
      Provider<OnboardsConfig> onboardsConfigProvider) {
    return new MainModule_ProvideGetOnboardsUrlUseCaseFactory(accountManagerProvider, onboardsConfigProvider);
  }

  public static GetOnboardsUrlUseCase provideGetOnboardsUrlUseCase(
      AccountManager accountManager, OnboardsConfig onboardsConfig) {
    // Passes both values unchanged to MainModule.INSTANCE and throws a NullPointerException if it
    // returns null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideGetOnboardsUrlUseCase(accountManager, onboardsConfig));
  }
}
