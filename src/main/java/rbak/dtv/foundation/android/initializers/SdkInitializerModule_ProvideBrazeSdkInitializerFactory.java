/*
 * Supplies the Braze SdkInitializer by pairing a BrazeInterface with a Context. get() resolves the
 * Braze provider first and the Context provider second, then forwards both to
 * SdkInitializerModule.INSTANCE. The result must pass a non-null check before it is returned. No
 * instance is cached, so each get() builds through the module again.
 */
package rbak.dtv.foundation.android.initializers;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrazeInterface;

import unnamed.SdkInitializer;

public final class SdkInitializerModule_ProvideBrazeSdkInitializerFactory implements Factory<SdkInitializer> {
  private final Provider<BrazeInterface> brazeManagerProvider;

  private final Provider<Context> appContextProvider;

  private SdkInitializerModule_ProvideBrazeSdkInitializerFactory(
      Provider<BrazeInterface> brazeManagerProvider, Provider<Context> appContextProvider) {
    this.brazeManagerProvider = brazeManagerProvider;
    this.appContextProvider = appContextProvider;
  }

  @Override
  public SdkInitializer get() {
    return provideBrazeSdkInitializer(brazeManagerProvider.get(), appContextProvider.get());
  }

  public static SdkInitializerModule_ProvideBrazeSdkInitializerFactory create(
      Provider<BrazeInterface> brazeManagerProvider, Provider<Context> appContextProvider) {
    return new SdkInitializerModule_ProvideBrazeSdkInitializerFactory(brazeManagerProvider, appContextProvider);
  }

  /**
   * Usable without providers when both dependencies are already resolved. A null from the module
   * throws here rather than being handed on.
   */
  public static SdkInitializer provideBrazeSdkInitializer(BrazeInterface brazeManager,
      Context appContext) {
    return Preconditions.checkNotNullFromProvides(SdkInitializerModule.INSTANCE.provideBrazeSdkInitializer(brazeManager, appContext));
  }
}
