/*
 * Both inputs stay behind providers until get() is called. Then the Context and the ImageLoader
 * are resolved in that order and handed to MainModule, and a null ImageFetcherInterface from the
 * module is rejected.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.ImageFetcherInterface;

import coil3.ImageLoader;

/**
 * Builds ImageFetcherInterface from a Context and the ImageLoader.
 */
public final class MainModule_ProvideImageFetcherManagerFactory implements Factory<ImageFetcherInterface> {
  /**
   * Holds a provider instead of a Context, so no Context is fetched when the factory is created.
   */
  private final Provider<Context> contextProvider;

  private final Provider<ImageLoader> imageLoaderProvider;

  private MainModule_ProvideImageFetcherManagerFactory(Provider<Context> contextProvider,
      Provider<ImageLoader> imageLoaderProvider) {
    this.contextProvider = contextProvider;
    this.imageLoaderProvider = imageLoaderProvider;
  }

  @Override
  public ImageFetcherInterface get() {
    // Both providers are called again on each get(), the Context first.
    return provideImageFetcherManager(contextProvider.get(), imageLoaderProvider.get());
  }

  public static MainModule_ProvideImageFetcherManagerFactory create(
      Provider<Context> contextProvider, Provider<ImageLoader> imageLoaderProvider) {
    return new MainModule_ProvideImageFetcherManagerFactory(contextProvider, imageLoaderProvider);
  }

  public static ImageFetcherInterface provideImageFetcherManager(Context context,
      ImageLoader imageLoader) {
    // Throws a NullPointerException if MainModule returns null for the image fetcher.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideImageFetcherManager(context, imageLoader));
  }
}
