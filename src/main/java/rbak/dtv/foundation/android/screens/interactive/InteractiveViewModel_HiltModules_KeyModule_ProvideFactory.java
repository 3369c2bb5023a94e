/*
 * Wraps KeyModule.provide as a Factory of Boolean. get and provide both forward to it, and create
 * returns one shared instance.
 */
package rbak.dtv.foundation.android.screens.interactive;

import dagger.internal.Factory;

public final class InteractiveViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static InteractiveViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InteractiveViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    /**
     * Built when InstanceHolder is first loaded, which happens on the first create call, so the
     * single instance is created lazily.
     */
    static final InteractiveViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InteractiveViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
