/*
 * Supplies a ContentPersonalizationEnqueue built by MainModule from a Context. create() returns a
 * new factory that holds the context provider. Each get() resolves the context and calls the
 * module again, with no caching.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.recommendation.ContentPersonalizationEnqueue;

public final class MainModule_ProvideContentPersonalizationEnqueueFactory implements Factory<ContentPersonalizationEnqueue> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvideContentPersonalizationEnqueueFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContentPersonalizationEnqueue get() {
    return provideContentPersonalizationEnqueue(contextProvider.get());
  }

  public static MainModule_ProvideContentPersonalizationEnqueueFactory create(
      Provider<Context> contextProvider) {
    return new MainModule_ProvideContentPersonalizationEnqueueFactory(contextProvider);
  }

  public static ContentPersonalizationEnqueue provideContentPersonalizationEnqueue(
      Context context) {
    // Wraps the module call in checkNotNullFromProvides, so a null result shows up as a
    // NullPointerException here rather than later in a consumer.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideContentPersonalizationEnqueue(context));
  }
}
