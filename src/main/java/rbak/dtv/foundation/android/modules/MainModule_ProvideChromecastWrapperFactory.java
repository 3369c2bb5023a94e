/*
 * Builds the ChromecastWrapper via MainModule.INSTANCE.provideChromecastWrapper from six inputs: a
 * DispatcherProvider, a TerritoryRepository, an EntitlementRepository, a ConsentInterface, a
 * ChromecastManager and a Json instance. create stores the six Providers, and get() resolves them
 * in that order before the module runs. A Provider that throws therefore stops the later ones, and
 * no wrapper is made. The static provideChromecastWrapper forwards the objects and replaces a null
 * result with a NullPointerException.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.interfaces.ConsentInterface;
import rbak.dtv.foundation.android.player.chromecast.ChromecastWrapper;

import unnamed.ChromecastManager;
import unnamed.DispatcherProvider;
import unnamed.TerritoryRepository;
import kotlinx.serialization.json.Json;
import unnamed.EntitlementRepository;

public final class MainModule_ProvideChromecastWrapperFactory implements Factory<ChromecastWrapper> {
  /**
   * Holds a Provider of DispatcherProvider. get() calls it once to obtain the DispatcherProvider
   * object itself, which the module receives as its dispatcher argument.
   */
  private final Provider<DispatcherProvider> dispatcherProvider;

  /**
   * TerritoryRepository is also an input of the app setup binding. Whether both receive one shared
   * repository depends on that binding's scope, not on either factory.
   */
  private final Provider<TerritoryRepository> territoryRepositoryProvider;

  private final Provider<EntitlementRepository> entitlementRepositoryProvider;

  private final Provider<ConsentInterface> consentManagerProvider;

  private final Provider<ChromecastManager> chromecastManagerProvider;

  private final Provider<Json> jsonProvider;

  private MainModule_ProvideChromecastWrapperFactory(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider, Provider<Json> jsonProvider) {
    this.dispatcherProvider = dispatcherProvider;
    this.territoryRepositoryProvider = territoryRepositoryProvider;
    this.entitlementRepositoryProvider = entitlementRepositoryProvider;
    this.consentManagerProvider = consentManagerProvider;
    this.chromecastManagerProvider = chromecastManagerProvider;
    this.jsonProvider = jsonProvider;
  }

  @Override
  public ChromecastWrapper get() {
    // Every call resolves all six dependencies and builds through the module again. This factory
    // holds no ChromecastWrapper between calls.
    return provideChromecastWrapper(dispatcherProvider.get(), territoryRepositoryProvider.get(), entitlementRepositoryProvider.get(), consentManagerProvider.get(), chromecastManagerProvider.get(), jsonProvider.get());
  }

  public static MainModule_ProvideChromecastWrapperFactory create(
      Provider<DispatcherProvider> dispatcherProvider,
      Provider<TerritoryRepository> territoryRepositoryProvider,
      Provider<EntitlementRepository> entitlementRepositoryProvider,
      Provider<ConsentInterface> consentManagerProvider,
      Provider<ChromecastManager> chromecastManagerProvider, Provider<Json> jsonProvider) {
    return new MainModule_ProvideChromecastWrapperFactory(dispatcherProvider, territoryRepositoryProvider, entitlementRepositoryProvider, consentManagerProvider, chromecastManagerProvider, jsonProvider);
  }

  /**
   * Direct callers bypass the Providers but still go through the same non-null check on the
   * module's result.
   */
  public static ChromecastWrapper provideChromecastWrapper(DispatcherProvider dispatcher,
      TerritoryRepository territoryRepository, EntitlementRepository entitlementRepository,
      ConsentInterface consentManager, ChromecastManager chromecastManager, Json json) {
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideChromecastWrapper(dispatcher, territoryRepository, entitlementRepository, consentManager, chromecastManager, json));
  }
}
