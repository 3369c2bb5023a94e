/*
 * Builds a BrazeInterface by calling MainModule.INSTANCE.provideBrazeInterface with four inputs:
 * an Android Context, an AccountManager, a DeviceInfoProvider and an InAppPurchaseApi2. create
 * stores the four Providers, and get() resolves them in that order. The static method forwards the
 * objects and turns a null module result into a NullPointerException. Nothing is cached here, so
 * each get() produces a fresh module call.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.BrazeInterface;

import unnamed.InAppPurchaseApi2;
import unnamed.AccountManager;
import unnamed.DeviceInfoProvider;

public final class MainModule_ProvideBrazeInterfaceFactory implements Factory<BrazeInterface> {
  /**
   * The Context is resolved afresh on each get(). This factory does not check which kind of
   * Context the Provider returns and passes it on as is.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<AccountManager> accountManagerProvider;

  private final Provider<DeviceInfoProvider> deviceInfoProvider;

  /**
   * Resolved last in get(), so an exception from any earlier Provider means the InAppPurchaseApi2
   * is never requested.
   */
  private final Provider<InAppPurchaseApi2> inAppPurchaseAPIProvider;

  private MainModule_ProvideBrazeInterfaceFactory(Provider<Context> appContextProvider,
      Provider<AccountManager> accountManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<InAppPurchaseApi2> inAppPurchaseAPIProvider) {
    this.appContextProvider = appContextProvider;
    this.accountManagerProvider = accountManagerProvider;
    this.deviceInfoProvider = deviceInfoProvider;
    this.inAppPurchaseAPIProvider = inAppPurchaseAPIProvider;
  }

  @Override
  public BrazeInterface get() {
    return provideBrazeInterface(appContextProvider.get(), accountManagerProvider.get(), deviceInfoProvider.get(), inAppPurchaseAPIProvider.get());
  }

  public static MainModule_ProvideBrazeInterfaceFactory create(
      Provider<Context> appContextProvider, Provider<AccountManager> accountManagerProvider,
      Provider<DeviceInfoProvider> deviceInfoProvider,
      Provider<InAppPurchaseApi2> inAppPurchaseAPIProvider) {
    return new MainModule_ProvideBrazeInterfaceFactory(appContextProvider, accountManagerProvider, deviceInfoProvider, inAppPurchaseAPIProvider);
  }

  /**
   * Lets callers that already hold the four objects skip the Providers. The module call and the
   * null check are the same as on the get() path.
   */
  public static BrazeInterface provideBrazeInterface(Context appContext,
      AccountManager accountManager, DeviceInfoProvider deviceInfo,
      InAppPurchaseApi2 inAppPurchaseAPI) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideBrazeInterface(appContext, accountManager, deviceInfo, inAppPurchaseAPI));
  }
}
