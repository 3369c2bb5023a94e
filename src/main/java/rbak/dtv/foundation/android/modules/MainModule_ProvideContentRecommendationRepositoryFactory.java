/*
 * Assembles a ContentRecommendationRepository from five inputs: a Context, a
 * ContentRecommendationInterface, a PlayoutService, a LiveTvDeeplinkInterface and a
 * CacheInterface. create() stores the five providers in a new factory. get() resolves each one in
 * that order, then delegates to MainModule.INSTANCE.provideContentRecommendationRepository. The
 * manager input has the same type the ProvideContentRecommendationManager factory supplies.
 * Results are not cached, and a null from the module fails with NullPointerException.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.amazon.live.tv.interfaces.LiveTvDeeplinkInterface;
import rbak.dtv.foundation.android.interfaces.CacheInterface;
import rbak.dtv.foundation.android.recommendation.ContentRecommendationRepository;
import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface;

import unnamed.PlayoutService;

public final class MainModule_ProvideContentRecommendationRepositoryFactory implements Factory<ContentRecommendationRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on every get(), so whether consumers share one recommendation manager depends on this
   * provider, not on this factory.
   */
  private final Provider<ContentRecommendationInterface> contentRecommendationManagerProvider;

  private final Provider<PlayoutService> playoutServiceManagerProvider;

  private final Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider;

  private final Provider<CacheInterface> cacheManagerProvider;

  private MainModule_ProvideContentRecommendationRepositoryFactory(
      Provider<Context> contextProvider,
      Provider<ContentRecommendationInterface> contentRecommendationManagerProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider,
      Provider<CacheInterface> cacheManagerProvider) {
    this.contextProvider = contextProvider;
    this.contentRecommendationManagerProvider = contentRecommendationManagerProvider;
    this.playoutServiceManagerProvider = playoutServiceManagerProvider;
    this.deeplinkConfigurationProvider = deeplinkConfigurationProvider;
    this.cacheManagerProvider = cacheManagerProvider;
  }

  @Override
  public ContentRecommendationRepository get() {
    // Each get() pulls values from all five providers. A provider that throws stops construction
    // before the module is called.
    return provideContentRecommendationRepository(contextProvider.get(), contentRecommendationManagerProvider.get(), playoutServiceManagerProvider.get(), deeplinkConfigurationProvider.get(), cacheManagerProvider.get());
  }

  public static MainModule_ProvideContentRecommendationRepositoryFactory create(
      Provider<Context> contextProvider,
      Provider<ContentRecommendationInterface> contentRecommendationManagerProvider,
      Provider<PlayoutService> playoutServiceManagerProvider,
      Provider<LiveTvDeeplinkInterface> deeplinkConfigurationProvider,
      Provider<CacheInterface> cacheManagerProvider) {
    return new MainModule_ProvideContentRecommendationRepositoryFactory(contextProvider, contentRecommendationManagerProvider, playoutServiceManagerProvider, deeplinkConfigurationProvider, cacheManagerProvider);
  }

  public static ContentRecommendationRepository provideContentRecommendationRepository(
      Context context, ContentRecommendationInterface contentRecommendationManager,
      PlayoutService playoutServiceManager,
      LiveTvDeeplinkInterface deeplinkConfiguration, CacheInterface cacheManager) {
    // The static form lets callers pass the five dependencies directly, bypassing the providers,
    // while keeping the same null check.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideContentRecommendationRepository(context, contentRecommendationManager, playoutServiceManager, deeplinkConfiguration, cacheManager));
  }
}
