/*
 * Yields an OkHttpClient by resolving the Context provider and passing the Context to
 * MainModule.INSTANCE.provideNetworkClient; a null result is rejected.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import okhttp3.OkHttpClient;

/**
 * Factory for OkHttpClient. It needs only an Android Context.
 */
public final class MainModule_ProvideNetworkClientFactory implements Factory<OkHttpClient> {
  private final Provider<Context> contextProvider;

  private MainModule_ProvideNetworkClientFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OkHttpClient get() {
    // The Context provider is resolved on every call and the result is not stored, so repeated
    // get() calls run the module method each time.
    return provideNetworkClient(contextProvider.get());
  }

  public static MainModule_ProvideNetworkClientFactory create(Provider<Context> contextProvider) {
    return new MainModule_ProvideNetworkClientFactory(contextProvider);
  }

  public static OkHttpClient provideNetworkClient(Context context) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideNetworkClient(context));
  }
}
