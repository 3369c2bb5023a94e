/*
 * Produces the GeekModeAppInfoInterface binding from a GeekModeAppInfoProvider. create() stores
 * the provider for that object, and each get() resolves it and passes it to MainModule, whose
 * return value must not be null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

import rbak.dtv.foundation.android.player.geekmode.GeekModeAppInfoProvider;

import unnamed.GeekModeAppInfoInterface;

public final class MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory implements Factory<GeekModeAppInfoInterface> {
  /**
   * The Dagger provider for the GeekModeAppInfoProvider object; it is called again on each get().
   */
  private final Provider<GeekModeAppInfoProvider> providerProvider;

  private MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory(
      Provider<GeekModeAppInfoProvider> providerProvider) {
    this.providerProvider = providerProvider;
  }

  @Override
  public GeekModeAppInfoInterface get() {
    // The concrete object is resolved first, and only then does MainModule turn it into the
    // interface value.
    return provideGeekModeAppInfoProviderInterface(providerProvider.get());
  }

  public static MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory create(
      Provider<GeekModeAppInfoProvider> providerProvider) {
    return new MainModule_ProvideGeekModeAppInfoProviderInterfaceFactory(providerProvider);
  }

  public static GeekModeAppInfoInterface provideGeekModeAppInfoProviderInterface(
      GeekModeAppInfoProvider provider) {
    // Callers that already hold a GeekModeAppInfoProvider can use this directly; a null from the
    // module throws a NullPointerException.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideGeekModeAppInfoProviderInterface(provider));
  }
}
