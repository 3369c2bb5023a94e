/*
 * Supplies the value true that KeyModule registers under the EpgLiveEventsViewModel class key.
 * create always returns the one instance held by InstanceHolder. get boxes whatever
 * KeyModule.provide returns.
 */
package rbak.dtv.foundation.android.screens.epg;

import dagger.internal.Factory;

/**
 * A class containing the Hilt module factory extracted to a top-level class.
 */
public final class EpgLiveEventsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static EpgLiveEventsViewModel_HiltModules_KeyModule_ProvideFactory create(
      ) {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EpgLiveEventsViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  public static final class InstanceHolder {
    static final EpgLiveEventsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EpgLiveEventsViewModel_HiltModules_KeyModule_ProvideFactory();

    private InstanceHolder() {
    }
  }
}
