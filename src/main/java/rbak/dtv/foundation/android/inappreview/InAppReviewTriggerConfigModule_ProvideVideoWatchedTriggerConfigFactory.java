/*
 * Builds the video-watched InAppReviewTriggerConfig by pulling a ConfigurationRepository from its
 * provider and passing it to the singleton InAppReviewTriggerConfigModule. No state is kept
 * between calls apart from the provider itself, so each get() goes through the module again and
 * returns whatever it builds.
 */
package rbak.dtv.foundation.android.inappreview;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.InAppReviewTriggerConfig;
import unnamed.ConfigurationRepository;

public final class InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory implements Factory<InAppReviewTriggerConfig> {
  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    this.configurationRepositoryProvider = configurationRepositoryProvider;
  }

  @Override
  public InAppReviewTriggerConfig get() {
    return provideVideoWatchedTriggerConfig(configurationRepositoryProvider.get());
  }

  public static InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory create(
      Provider<ConfigurationRepository> configurationRepositoryProvider) {
    return new InAppReviewTriggerConfigModule_ProvideVideoWatchedTriggerConfigFactory(configurationRepositoryProvider);
  }

  /**
   * Can be called without a factory instance when the repository is already at hand. A null result
   * from the module raises an exception here instead of being returned.
   */
  public static InAppReviewTriggerConfig provideVideoWatchedTriggerConfig(
      ConfigurationRepository configurationRepository) {
    return Preconditions.checkNotNullFromProvides(InAppReviewTriggerConfigModule.INSTANCE.provideVideoWatchedTriggerConfig(configurationRepository));
  }
}
