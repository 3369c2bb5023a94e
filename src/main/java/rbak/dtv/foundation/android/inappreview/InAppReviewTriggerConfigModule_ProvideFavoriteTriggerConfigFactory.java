/*
 * Supplies the favorite-trigger InAppReviewTriggerConfig whenever it is requested. Each get() call
 * takes a ConfigurationRepository from the injected provider and hands it to
 * InAppReviewTriggerConfigModule.INSTANCE. Nothing is cached here, so every call asks the module
 * again. The static provide method wraps the module's result in a non-null check, which throws
 * rather than letting a null config reach callers.
 */
package rbak.dtv.foundation.android.inappreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.InAppReviewTriggerConfig;
import unnamed.ConfigurationRepository;

public final class InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory implements Factory<InAppReviewTriggerConfig> {
  /**
   * The provider is held as given and is only read inside get(), once per call, never at
   * construction.
   */
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public InAppReviewTriggerConfig get() {
    return provideFavoriteTriggerConfig(configurationRepositoryProvider.get());
  }

  public static InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new InAppReviewTriggerConfigModule_ProvideFavoriteTriggerConfigFactory(configurationRepositoryProvider);
  }

  public static InAppReviewTriggerConfig provideFavoriteTriggerConfig(
      ConfigurationRepository configurationRepository) {
    return Preconditions.checkNotNullFromProvides(InAppReviewTriggerConfigModule.INSTANCE.provideFavoriteTriggerConfig(configurationRepository));
  }
}
