/*
 * Supplies the ContentRecommendationInterface binding by passing a resolved Context to
 * MainModule.provideContentRecommendationManager. The factory keeps only the context provider and
 * caches nothing, so each get() repeats the module call.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.recommendation.interfaces.ContentRecommendationInterface;

public final class MainModule_ProvideContentRecommendationManagerFactory implements Factory<ContentRecommendationInterface> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvideContentRecommendationManagerFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentRecommendationInterface get() {
    // The Context is fetched from its provider at this point, not when the factory is created.
    return provideContentRecommendationManager(contextProvider.get());
  }

  public static MainModule_ProvideContentRecommendationManagerFactory create(
      Provider<Context> contextProvider) {
    return new MainModule_ProvideContentRecommendationManagerFactory(contextProvider);
  }

  public static ContentRecommendationInterface provideContentRecommendationManager(Context context) {
    // A null from the module raises NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideContentRecommendationManager(context));
  }
}
