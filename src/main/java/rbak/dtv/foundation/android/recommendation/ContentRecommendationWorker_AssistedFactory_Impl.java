/*
 * Implements the worker's assisted factory by passing each create call on to
 * ContentRecommendationWorker_Factory, so every call yields a new worker; the static helpers wrap
 * one implementation in a provider.
 */
package rbak.dtv.foundation.android.recommendation;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

public final class ContentRecommendationWorker_AssistedFactory_Impl implements ContentRecommendationWorker_AssistedFactory {
  private final ContentRecommendationWorker_Factory delegateFactory;

  public ContentRecommendationWorker_AssistedFactory_Impl(ContentRecommendationWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public ContentRecommendationWorker create(Context context, WorkerParameters parameters) {
    // No state is kept here; the context and parameters go straight to the delegate.
    return delegateFactory.get(context, parameters);
  }

  public static Provider<ContentRecommendationWorker_AssistedFactory> create(
      ContentRecommendationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ContentRecommendationWorker_AssistedFactory_Impl(delegateFactory));
  }

  /**
   * Same as the static create above, but typed as dagger.internal.Provider; the returned provider
   * always hands back that single wrapper.
   */
  public static dagger.internal.Provider<ContentRecommendationWorker_AssistedFactory> createFactoryProvider(
      ContentRecommendationWorker_Factory delegateFactory) {
    return InstanceFactory.create(new ContentRecommendationWorker_AssistedFactory_Impl(delegateFactory));
  }
}
