/*
 * Supplies the constant true that KeyModule contributes to the map, through one shared stateless
 * instance returned by create().
 */
package rbak.dtv.foundation.android.screens.player;

import dagger.internal.Factory;

public final class PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean on each call.
    return provide();
  }

  public static PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlayerEntitlementsCheckerViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class, and then shared.
   */
  public static final class InstanceHolder {
    static final PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlayerEntitlementsCheckerViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() { }
  }
}
