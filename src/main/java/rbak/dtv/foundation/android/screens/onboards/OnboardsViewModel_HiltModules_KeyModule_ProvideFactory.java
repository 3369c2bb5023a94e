/*
 * Supplies the constant true that KeyModule contributes, through one shared stateless instance
 * returned by create().
 */
package rbak.dtv.foundation.android.screens.onboards;

import dagger.internal.Factory;

public final class OnboardsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide() into a Boolean on each call.
    return provide();
  }

  public static OnboardsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: INSTANCE is built only when create() first touches this class.
   */
  public static final class InstanceHolder {
    static final OnboardsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() { }
  }
}
