/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create returns one shared instance
 * from InstanceHolder, and get boxes the result of the static provide, which forwards to the
 * module.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

import dagger.internal.Factory;

public final class ContentRestrictionMenuViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentRestrictionMenuViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentRestrictionMenuViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder delays building INSTANCE until create first touches it, relying on Java
   * class initialization.
   */
  public static final class InstanceHolder {
    static final ContentRestrictionMenuViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentRestrictionMenuViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
