/*
 * Produces an OkHttpClient from an HttpClient and two interceptor sets. It resolves three
 * providers on each get() and delegates to MainModule.INSTANCE through the static
 * provideOkHttpClient. The two sets are kept apart and passed in the order they were given to
 * create().
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Interceptor;
import unnamed.HttpClient;

/**
 * Factory that builds OkHttpClient from an HttpClient value and two sets of Interceptor.
 */
public final class MainModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<HttpClient> httpClientProvider;

  /**
   * First of the two Set<Interceptor> sources; the sets share a type, so only their position in
   * the constructor and in the module call tells them apart.
   */
  private final Provider<Set<Interceptor>> appInterceptorsProvider;

  /**
   * Second interceptor set, passed third to the module method; swapping the constructor arguments
   * would swap the sets without any type error.
   */
  private final Provider<Set<Interceptor>> networkInterceptorsProvider;

  private MainModule_ProvideOkHttpClientFactory(Provider<HttpClient> httpClientProvider,
      Provider<Set<Interceptor>> appInterceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider) {
    this.httpClientProvider = httpClientProvider;
    this.appInterceptorsProvider = appInterceptorsProvider;
    this.networkInterceptorsProvider = networkInterceptorsProvider;
  }

  @Override
  public OkHttpClient get() {
    // The providers are resolved left to right: the HttpClient first, then the first set, then the
    // second.
    return provideOkHttpClient(httpClientProvider.get(), appInterceptorsProvider.get(), networkInterceptorsProvider.get());
  }

  public static MainModule_ProvideOkHttpClientFactory create(
      Provider<HttpClient> httpClientProvider,
      Provider<Set<Interceptor>> appInterceptorsProvider,
      Provider<Set<Interceptor>> networkInterceptorsProvider) {
    return new MainModule_ProvideOkHttpClientFactory(httpClientProvider, appInterceptorsProvider, networkInterceptorsProvider);
  }

  public static OkHttpClient provideOkHttpClient(HttpClient httpClient,
      Set<Interceptor> appInterceptors, Set<Interceptor> networkInterceptors) {
    // A null client from the module is turned into a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideOkHttpClient(httpClient, appInterceptors, networkInterceptors));
  }
}
