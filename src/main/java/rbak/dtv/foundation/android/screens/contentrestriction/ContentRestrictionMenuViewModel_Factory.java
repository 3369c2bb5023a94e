/*
 * Builds ContentRestrictionMenuViewModel instances for Dagger from two providers. create stores an
 * age-band repository provider and a configuration repository provider. Each get call pulls a
 * value from both and hands them to newInstance, which calls the view model constructor in that
 * order.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

import dagger.internal.Factory;
import dagger.internal.Provider;

import unnamed.AgeBandRepository;
import unnamed.ConfigurationRepository;

public final class ContentRestrictionMenuViewModel_Factory implements Factory<ContentRestrictionMenuViewModel> {
  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private ContentRestrictionMenuViewModel_Factory(
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public ContentRestrictionMenuViewModel get() {
    // Both providers are asked on every call and nothing is cached, so whether repositories are
    // shared or new depends on how those providers are scoped.
    return newInstance(ageBandRepositoryProvider.get(), configurationRepositoryProvider.get());
  }

  public static ContentRestrictionMenuViewModel_Factory create(
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new ContentRestrictionMenuViewModel_Factory(ageBandRepositoryProvider, configurationRepositoryProvider);
  }

  public static ContentRestrictionMenuViewModel newInstance(AgeBandRepository ageBandRepository,
      ConfigurationRepository configurationRepository) {
    return new ContentRestrictionMenuViewModel(ageBandRepository, configurationRepository);
  }
}
