package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.models.shared.ClientAppDataModel;

import okhttp3.Interceptor;

/**
 * Supplies a Interceptor built from ClientAppDataModel. The model is resolved again on each
 * get(), so a new interceptor sees whatever the model's provider returns at that moment.
 */
public final class MainModule_ProvideDatadogInterceptorFactory implements Factory<Interceptor> {
  private final Provider<ClientAppDataModel> clientAppDataModelProvider;

  private MainModule_ProvideDatadogInterceptorFactory(
      Provider<ClientAppDataModel> clientAppDataModelProvider) {
    this.clientAppDataModelProvider = clientAppDataModelProvider;
  }

  @Override
  public Interceptor get() {
    return provideDatadogInterceptor(clientAppDataModelProvider.get());
  }

  public static MainModule_ProvideDatadogInterceptorFactory create(
      Provider<ClientAppDataModel> clientAppDataModelProvider) {
    return new MainModule_ProvideDatadogInterceptorFactory(clientAppDataModelProvider);
  }

  public static Interceptor provideDatadogInterceptor(
      ClientAppDataModel clientAppDataModel) {
    // A null from MainModule throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDatadogInterceptor(clientAppDataModel));
  }
}
