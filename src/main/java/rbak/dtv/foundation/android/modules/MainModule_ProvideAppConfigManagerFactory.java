/*
 * Supplies AppConfigInterface to Dagger through MainModule's provideAppConfigManager method, built
 * from an android Context, a ClientAppDataModel and a UuidInterface. create stores the three
 * providers, and get resolves them in that order and delegates. The static provideAppConfigManager
 * rejects a null result from the module.
 */
package rbak.dtv.foundation.android.modules;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.AppConfigInterface;
import rbak.dtv.foundation.android.interfaces.UuidInterface;
import rbak.dtv.foundation.android.models.shared.ClientAppDataModel;

public final class MainModule_ProvideAppConfigManagerFactory implements Factory<AppConfigInterface> {
  /**
   * Its value reaches the module as appContext. Which Context it is depends on the binding.
   */
  private final Provider<Context> appContextProvider;

  private final Provider<ClientAppDataModel> clientAppDataModelProvider;

  private final Provider<UuidInterface> uuidManagerProvider;

  private MainModule_ProvideAppConfigManagerFactory(Provider<Context> appContextProvider,
      Provider<ClientAppDataModel> clientAppDataModelProvider,
      Provider<UuidInterface> uuidManagerProvider) {
    this.appContextProvider = appContextProvider;
    this.clientAppDataModelProvider = clientAppDataModelProvider;
    this.uuidManagerProvider = uuidManagerProvider;
  }

  @Override
  public AppConfigInterface get() {
    // Left-to-right evaluation resolves the context, then the client data model, then the UUID
    // manager. If a provider throws, the ones after it are not resolved.
    return provideAppConfigManager(appContextProvider.get(), clientAppDataModelProvider.get(), uuidManagerProvider.get());
  }

  public static MainModule_ProvideAppConfigManagerFactory create(
      Provider<Context> appContextProvider,
      Provider<ClientAppDataModel> clientAppDataModelProvider,
      Provider<UuidInterface> uuidManagerProvider) {
    return new MainModule_ProvideAppConfigManagerFactory(appContextProvider, clientAppDataModelProvider, uuidManagerProvider);
  }

  public static AppConfigInterface provideAppConfigManager(Context appContext,
      ClientAppDataModel clientAppDataModel, UuidInterface uuidManager) {
    // Throws NullPointerException instead of returning null when the module yields nothing.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideAppConfigManager(appContext, clientAppDataModel, uuidManager));
  }
}
