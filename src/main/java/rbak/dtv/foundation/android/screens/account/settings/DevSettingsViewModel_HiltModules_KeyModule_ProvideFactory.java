/*
 * Supplies KeyModule's constant true as a Boolean for DevSettingsViewModel's map entry, through
 * one shared stateless instance.
 */
package rbak.dtv.foundation.android.screens.account.settings;

import dagger.internal.Factory;

public final class DevSettingsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive true from provide(), which forwards to KeyModule.provide().
    return provide();
  }

  public static DevSettingsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DevSettingsViewModel_HiltModules.KeyModule.provide();
  }

  public static final class InstanceHolder {
    static final DevSettingsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DevSettingsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
