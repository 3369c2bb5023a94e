/*
 * Supplies the Boolean from KeyModule.provide as a Dagger factory. It holds no state, so create
 * always returns the one shared instance in InstanceHolder, which Java builds when that holder
 * class is first used.
 */
package rbak.dtv.foundation.android.screens.program;

import dagger.internal.Factory;

public final class ProgramDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ProgramDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ProgramDetailViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final ProgramDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ProgramDetailViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
