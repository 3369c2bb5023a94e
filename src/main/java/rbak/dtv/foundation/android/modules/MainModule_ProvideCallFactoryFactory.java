package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import unnamed.CallFactory;
import unnamed.ConfiguredHttpClient;

/**
 * Turns the ConfiguredHttpClient from okHttpClientProvider into a CallFactory, resolving the
 * client again on every get().
 */
public final class MainModule_ProvideCallFactoryFactory implements Factory<CallFactory> {
  private final Provider<ConfiguredHttpClient> okHttpClientProvider;

  private MainModule_ProvideCallFactoryFactory(Provider<ConfiguredHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public CallFactory get() {
    return provideCallFactory(okHttpClientProvider.get());
  }

  public static MainModule_ProvideCallFactoryFactory create(
      Provider<ConfiguredHttpClient> okHttpClientProvider) {
    return new MainModule_ProvideCallFactoryFactory(okHttpClientProvider);
  }

  public static CallFactory provideCallFactory(ConfiguredHttpClient okHttpClient) {
    // A null CallFactory from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideCallFactory(okHttpClient));
  }
}
