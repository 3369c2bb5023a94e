package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * Turns the OkHttpClient from okHttpClientProvider into a Call.Factory, resolving the
 * client again on every get().
 */
public final class MainModule_ProvideCallFactoryFactory implements Factory<Call.Factory> {
  private final Provider<OkHttpClient> okHttpClientProvider;

  private MainModule_ProvideCallFactoryFactory(Provider<OkHttpClient> okHttpClientProvider) {
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Call.Factory get() {
    return provideCallFactory(okHttpClientProvider.get());
  }

  public static MainModule_ProvideCallFactoryFactory create(
      Provider<OkHttpClient> okHttpClientProvider) {
    return new MainModule_ProvideCallFactoryFactory(okHttpClientProvider);
  }

  public static Call.Factory provideCallFactory(OkHttpClient okHttpClient) {
    // A null Call.Factory from the module method is rejected here with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideCallFactory(okHttpClient));
  }
}
