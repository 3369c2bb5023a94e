/*
 * Supplies an InAppReviewConfigProvider from a ConfigurationRepository and two sets, one of
 * triggers and one of trigger configs. create() only stores the three providers. Each get()
 * resolves all three in declaration order and passes them to MainModule through the static method,
 * which rejects a null result.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import unnamed.ConfigurationRepository;
import unnamed.InAppReviewConfigProvider;
import unnamed.InAppReviewTrigger;
import unnamed.InAppReviewTriggerConfig;

public final class MainModule_ProvideInAppReviewConfigProviderFactory implements Factory<InAppReviewConfigProvider> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  /**
   * Provides a whole Set in one call; this factory never looks at its contents or size, so an
   * empty set is passed on unchanged.
   */
  private final Provider<Set<InAppReviewTrigger>> triggerProvidersProvider;

  /**
   * Like the trigger set, this Set is passed on as one value and is not checked here for being
   * empty or for how many elements it has.
   */
  private final Provider<Set<InAppReviewTriggerConfig>> triggerConfigProvidersProvider;

  private MainModule_ProvideInAppReviewConfigProviderFactory(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Set<InAppReviewTrigger>> triggerProvidersProvider,
      Provider<Set<InAppReviewTriggerConfig>> triggerConfigProvidersProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.triggerProvidersProvider = triggerProvidersProvider;
    this.triggerConfigProvidersProvider = triggerConfigProvidersProvider;
  }

  @Override
  public InAppReviewConfigProvider get() {
    // Resolves the configuration repository, then the trigger set, then the trigger config set,
    // and does so again on every call.
    return provideInAppReviewConfigProvider(configurationRepositoryProvider.get(), triggerProvidersProvider.get(), triggerConfigProvidersProvider.get());
  }

  public static MainModule_ProvideInAppReviewConfigProviderFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<Set<InAppReviewTrigger>> triggerProvidersProvider,
      Provider<Set<InAppReviewTriggerConfig>> triggerConfigProvidersProvider) {
    return new MainModule_ProvideInAppReviewConfigProviderFactory(configurationRepositoryProvider, triggerProvidersProvider, triggerConfigProvidersProvider);
  }

  /**
   * The two sets are typed separately, so the trigger set cannot be passed in the trigger config
   * position without a compile error.
   */
  public static InAppReviewConfigProvider provideInAppReviewConfigProvider(
      ConfigurationRepository configurationRepository, Set<InAppReviewTrigger> triggerProviders,
      Set<InAppReviewTriggerConfig> triggerConfigProviders) {
    // Only the returned provider is checked for null; the sets and the repository reach MainModule
    // without any check here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideInAppReviewConfigProvider(configurationRepository, triggerProviders, triggerConfigProviders));
  }
}
