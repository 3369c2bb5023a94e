/*
 * Builds ContentRestrictionViewModel instances for Dagger from four providers: an age-band
 * repository, a configuration repository, a PIN repository and an analytics API. create stores the
 * providers without calling them. Each get call asks every provider for a value and passes the
 * four to newInstance, which calls the view model constructor in the same order.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

import dagger.internal.Factory;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.repository.contentrestriction.PinRepositoryInterface;

import unnamed.AgeBandRepository;
import unnamed.AnalyticsApi;
import unnamed.ConfigurationRepository;

public final class ContentRestrictionViewModel_Factory implements Factory<ContentRestrictionViewModel> {
  private final Provider<AgeBandRepository> ageBandRepositoryProvider;

  private final Provider<ConfigurationRepository> configurationRepositoryProvider;

  private final Provider<PinRepositoryInterface> pinRepositoryProvider;

  /**
   * This provider feeds the constructor's fourth parameter.
   */
  private final Provider<AnalyticsApi> analyticsApiProvider;

  /**
   * The constructor is private, so create is the only way to obtain this factory.
   */
  private ContentRestrictionViewModel_Factory(
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<PinRepositoryInterface> pinRepositoryProvider,
      Provider<AnalyticsApi> analyticsApiProvider) {
    this.ageBandRepositoryProvider = ageBandRepositoryProvider;
    this.configurationRepositoryProvider = configurationRepositoryProvider;
    this.pinRepositoryProvider = pinRepositoryProvider;
    this.analyticsApiProvider = analyticsApiProvider;
  }

  @Override
  public ContentRestrictionViewModel get() {
    // Resolves the four dependencies on every call, left to right; if a provider throws,
    // construction stops before the view model exists and later providers are not asked.
    return newInstance(ageBandRepositoryProvider.get(), configurationRepositoryProvider.get(), pinRepositoryProvider.get(), analyticsApiProvider.get());
  }

  public static ContentRestrictionViewModel_Factory create(
      Provider<AgeBandRepository> ageBandRepositoryProvider,
      Provider<ConfigurationRepository> configurationRepositoryProvider,
      Provider<PinRepositoryInterface> pinRepositoryProvider,
      Provider<AnalyticsApi> analyticsApiProvider) {
    return new ContentRestrictionViewModel_Factory(ageBandRepositoryProvider, configurationRepositoryProvider, pinRepositoryProvider, analyticsApiProvider);
  }

  /**
   * Takes already-resolved dependencies and adds no checks, so a null argument reaches the
   * constructor unchanged; get relies on this method to build each instance.
   */
  public static ContentRestrictionViewModel newInstance(AgeBandRepository ageBandRepository,
      ConfigurationRepository configurationRepository, PinRepositoryInterface pinRepository,
      AnalyticsApi analyticsEventSink) {
    return new ContentRestrictionViewModel(ageBandRepository, configurationRepository, pinRepository, analyticsEventSink);
  }
}
