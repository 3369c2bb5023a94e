/*
 * Stores providers for a Context and a LowEndDeviceInterface until get() needs them, then passes
 * the resolved values to MainModule. The ImageLoader made here has the same type that
 * MainModule_ProvideImageFetcherManagerFactory takes as its second input.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;

import coil3.ImageLoader;

/**
 * Builds ImageLoader from a Context and the low-end device manager passed to the module.
 */
public final class MainModule_ProvideImageLoaderFactory implements Factory<ImageLoader> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get() along with the Context, and passed to MainModule as the second
   * argument.
   */
  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  private MainModule_ProvideImageLoaderFactory(Provider<Context> contextProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider) {
    this.contextProvider = contextProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
  }

  @Override
  public ImageLoader get() {
    // Arguments are evaluated left to right, so the Context provider runs before the low-end
    // device provider.
    return provideImageLoader(contextProvider.get(), lowEndDeviceManagerProvider.get());
  }

  public static MainModule_ProvideImageLoaderFactory create(Provider<Context> contextProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider) {
    return new MainModule_ProvideImageLoaderFactory(contextProvider, lowEndDeviceManagerProvider);
  }

  public static ImageLoader provideImageLoader(Context context,
      LowEndDeviceInterface lowEndDeviceManager) {
    // A null ImageLoader from MainModule throws a NullPointerException here, so callers never
    // receive null.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideImageLoader(context, lowEndDeviceManager));
  }
}
