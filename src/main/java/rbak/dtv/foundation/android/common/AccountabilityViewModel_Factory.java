/*
 * Builds AccountabilityViewModel from a single AccountabilityRepository provider. create wraps the
 * provider, and each get call asks it for a repository and passes that to newInstance, which runs
 * the constructor.
 */
package rbak.dtv.foundation.android.common;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AccountabilityRepository;

public final class AccountabilityViewModel_Factory implements Factory<AccountabilityViewModel> {
  private final Provider<AccountabilityRepository> accountabilityRepositoryProvider;

  private AccountabilityViewModel_Factory(
      Provider<AccountabilityRepository> accountabilityRepositoryProvider) {
    this.accountabilityRepositoryProvider = accountabilityRepositoryProvider;
  }

  @Override
  public AccountabilityViewModel get() {
    // A new view model comes back on every call, while the repository may be shared or fresh
    // depending on its binding.
    return newInstance(accountabilityRepositoryProvider.get());
  }

  public static AccountabilityViewModel_Factory create(
      Provider<AccountabilityRepository> accountabilityRepositoryProvider) {
    return new AccountabilityViewModel_Factory(accountabilityRepositoryProvider);
  }

  public static AccountabilityViewModel newInstance(
      AccountabilityRepository accountabilityRepository) {
    return new AccountabilityViewModel(accountabilityRepository);
  }
}
