/*
 * Supplies the Datadog SdkInitializer from a DatadogInterface. get() reads the manager from its
 * provider and passes it to SdkInitializerModule.INSTANCE through the static method, which rejects
 * a null result with an exception. Nothing is cached between calls.
 */
package rbak.dtv.foundation.android.initializers;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.DatadogInterface;

import unnamed.SdkInitializer;

public final class SdkInitializerModule_ProvideDatadogSdkInitializerFactory implements Factory<SdkInitializer> {
  private final Provider<DatadogInterface> datadogManagerProvider;

  private SdkInitializerModule_ProvideDatadogSdkInitializerFactory(
      Provider<DatadogInterface> datadogManagerProvider) {
    this.datadogManagerProvider = datadogManagerProvider;
  }

  @Override
  public SdkInitializer get() {
    return provideDatadogSdkInitializer(datadogManagerProvider.get());
  }

  public static SdkInitializerModule_ProvideDatadogSdkInitializerFactory create(
      Provider<DatadogInterface> datadogManagerProvider) {
    return new SdkInitializerModule_ProvideDatadogSdkInitializerFactory(datadogManagerProvider);
  }

  /**
   * Lets a caller that already holds a DatadogInterface skip the provider lookup.
   */
  public static SdkInitializer provideDatadogSdkInitializer(DatadogInterface datadogManager) {
    return Preconditions.checkNotNullFromProvides(SdkInitializerModule.INSTANCE.provideDatadogSdkInitializer(datadogManager));
  }
}
