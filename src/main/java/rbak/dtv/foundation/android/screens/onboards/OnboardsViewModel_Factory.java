/*
 * Builds OnboardsViewModel instances for Dagger from two providers held since construction:
 * create() wraps the providers, and each get() fetches both dependencies and hands them through
 * newInstance() to the constructor.
 */
package rbak.dtv.foundation.android.screens.onboards;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AccountManager;

public final class OnboardsViewModel_Factory implements Factory<OnboardsViewModel> {
  private final Provider<GetOnboardsUrlUseCase> getOnboardsUrlUseCaseProvider;

  private final Provider<AccountManager> accountManagerProvider;

  /**
   * Private, so a factory is only obtained through create().
   */
  private OnboardsViewModel_Factory(Provider<GetOnboardsUrlUseCase> getOnboardsUrlUseCaseProvider,
      Provider<AccountManager> accountManagerProvider) {
    this.getOnboardsUrlUseCaseProvider = getOnboardsUrlUseCaseProvider;
    this.accountManagerProvider = accountManagerProvider;
  }

  @Override
  public OnboardsViewModel get() {
    // Both providers are queried on every call, and newInstance() always constructs anew, so each
    // get() returns a new view model.
    return newInstance(getOnboardsUrlUseCaseProvider.get(), accountManagerProvider.get());
  }

  public static OnboardsViewModel_Factory create(
      Provider<GetOnboardsUrlUseCase> getOnboardsUrlUseCaseProvider,
      Provider<AccountManager> accountManagerProvider) {
    return new OnboardsViewModel_Factory(getOnboardsUrlUseCaseProvider, accountManagerProvider);
  }

  /**
   * Static, so code that already holds both dependencies can build the view model without a
   * factory.
   */
  public static OnboardsViewModel newInstance(GetOnboardsUrlUseCase getOnboardsUrlUseCase,
      AccountManager accountManager) {
    return new OnboardsViewModel(getOnboardsUrlUseCase, accountManager);
  }
}
