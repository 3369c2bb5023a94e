/*
 * Supplies the Boolean that KeyModule contributes under PollingViewModel's class key: get
 * delegates to provide, which always returns true. create hands back one shared instance that the
 * InstanceHolder class builds on first access.
 */
package rbak.dtv.foundation.android.cards.shared;

import dagger.internal.Factory;

public final class PollingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PollingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PollingViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final PollingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PollingViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
