/*
 * Exposes KeyModule's true flag as a Dagger Boolean factory. create always returns the one shared
 * instance from InstanceHolder, and get and provide both delegate to KeyModule.provide, so every
 * call yields true.
 */
package rbak.dtv.foundation.android.screens.main.mobile;

import dagger.internal.Factory;

public final class MobileTopBarViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MobileTopBarViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MobileTopBarViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first accessed through create, so class loading makes the
     * singleton lazy and created once.
     */
    static final MobileTopBarViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MobileTopBarViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
