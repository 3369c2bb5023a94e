/*
 * Supplies the key module's true value as a boxed Boolean through one shared factory instance.
 */
package rbak.dtv.foundation.android.player.chromecast;

import dagger.internal.Factory;

public final class PlayerRouterViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlayerRouterViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // InstanceHolder is initialized on first use, so the shared instance is created lazily and
    // only once.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayerRouterViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PlayerRouterViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerRouterViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
