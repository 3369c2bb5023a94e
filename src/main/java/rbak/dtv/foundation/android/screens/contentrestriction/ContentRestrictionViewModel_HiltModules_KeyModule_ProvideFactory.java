/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. create hands out one shared instance
 * from InstanceHolder, and get boxes the result of the static provide, which forwards to the
 * module.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

import dagger.internal.Factory;

public final class ContentRestrictionViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ContentRestrictionViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ContentRestrictionViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized only when create first reads INSTANCE, which defers building
   * it until then.
   */
  public static final class InstanceHolder {
    static final ContentRestrictionViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ContentRestrictionViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
