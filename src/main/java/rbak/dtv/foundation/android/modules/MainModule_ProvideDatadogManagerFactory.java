/*
 * Produces the DatadogInterface binding from six inputs: a Context, an EnvironmentManager, a
 * kotlinx Json instance, an AppConfigInterface, a LowEndDeviceInterface and an
 * AppCustomAttrsProvider. The private constructor, reached only through create(), stores one
 * provider per input. get() resolves all six on each call and hands them, in that order, to
 * MainModule.INSTANCE.provideDatadogManager. Nothing is cached here, so repeated get() calls each
 * reach the module.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.DatadogInterface;
import rbak.dtv.foundation.android.interfaces.LowEndDeviceInterface;
import rbak.dtv.foundation.android.managers.AppCustomAttrsProvider;

import unnamed.EnvironmentManager;
import kotlinx.serialization.json.Json;

public final class MainModule_ProvideDatadogManagerFactory implements Factory<DatadogInterface> {
  private final Provider<Context> contextProvider;

  private final Provider<EnvironmentManager> environmentManagerProvider;

  /**
   * Supplies the Json instance that is passed on to the module; this factory never inspects it.
   */
  private final Provider<Json> jsonProvider;

  private final Provider<AppConfigInterface> appConfigProvider;

  private final Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider;

  /**
   * Named customAttrsProvider but holds a Provider of AppCustomAttrsProvider, so calling get() on
   * it yields the attributes provider object itself.
   */
  private final Provider<AppCustomAttrsProvider> customAttrsProvider;

  private MainModule_ProvideDatadogManagerFactory(Provider<Context> contextProvider,
      Provider<EnvironmentManager> environmentManagerProvider, Provider<Json> jsonProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<AppCustomAttrsProvider> customAttrsProvider) {
    this.contextProvider = contextProvider;
    this.environmentManagerProvider = environmentManagerProvider;
    this.jsonProvider = jsonProvider;
    this.appConfigProvider = appConfigProvider;
    this.lowEndDeviceManagerProvider = lowEndDeviceManagerProvider;
    this.customAttrsProvider = customAttrsProvider;
  }

  @Override
  public DatadogInterface get() {
    // Arguments are evaluated left to right, so context is resolved first and custom attributes
    // last. An exception from any provider stops the call before the module runs.
    return provideDatadogManager(contextProvider.get(), environmentManagerProvider.get(), jsonProvider.get(), appConfigProvider.get(), lowEndDeviceManagerProvider.get(), customAttrsProvider.get());
  }

  public static MainModule_ProvideDatadogManagerFactory create(Provider<Context> contextProvider,
      Provider<EnvironmentManager> environmentManagerProvider, Provider<Json> jsonProvider,
      Provider<AppConfigInterface> appConfigProvider,
      Provider<LowEndDeviceInterface> lowEndDeviceManagerProvider,
      Provider<AppCustomAttrsProvider> customAttrsProvider) {
    return new MainModule_ProvideDatadogManagerFactory(contextProvider, environmentManagerProvider, jsonProvider, appConfigProvider, lowEndDeviceManagerProvider, customAttrsProvider);
  }

  public static DatadogInterface provideDatadogManager(Context context,
      EnvironmentManager environmentManager, Json json, AppConfigInterface appConfig,
      LowEndDeviceInterface lowEndDeviceManager, AppCustomAttrsProvider customAttrsProvider) {
    // A null from the module raises NullPointerException rather than being returned.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideDatadogManager(context, environmentManager, json, appConfig, lowEndDeviceManager, customAttrsProvider));
  }
}
