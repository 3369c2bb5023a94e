package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.models.shared.ClientAppDataModel;

import okhttp3.Interceptor;

/**
 * Supplies the Interceptor built from ClientAppDataModel. The model is read from its
 * provider on each get(), so a new interceptor sees whatever that provider returns at that moment.
 */
public final class MainModule_ProvideTracingInterceptorFactory implements Factory<Interceptor> {
  private final Provider<ClientAppDataModel> clientAppDataModelProvider;

  private MainModule_ProvideTracingInterceptorFactory(
      Provider<ClientAppDataModel> clientAppDataModelProvider) {
    this.clientAppDataModelProvider = clientAppDataModelProvider;
  }

  public static MainModule_ProvideTracingInterceptorFactory create(
      Provider<ClientAppDataModel> clientAppDataModelProvider) {
    return new MainModule_ProvideTracingInterceptorFactory(clientAppDataModelProvider);
  }

  public static Interceptor provideTracingInterceptor(
      ClientAppDataModel clientAppDataModel) {
    // checkNotNullFromProvides rejects a null interceptor with NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideTracingInterceptor(clientAppDataModel));
  }

  @Override
  public Interceptor get() {
    return provideTracingInterceptor(clientAppDataModelProvider.get());
  }
}
