/*
 * Supplies FlagOverridesSettings from MainModule without any inputs; create() hands out one lazily
 * built factory, and each get() asks the module again and checks for null.
 */
package rbak.dtv.foundation.android.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import unnamed.FlagOverridesSettings;

public final class MainModule_ProvideFlagOverridesSettingsFactory implements Factory<FlagOverridesSettings> {
  @Override
  public FlagOverridesSettings get() {
    return provideFlagOverridesSettings();
  }

  public static MainModule_ProvideFlagOverridesSettingsFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FlagOverridesSettings provideFlagOverridesSettings() {
    // Throws a NullPointerException if the module returns null instead of a FlagOverridesSettings.
    return Preconditions.checkNotNullFromProvides(MainModule.INSTANCE.provideFlagOverridesSettings());
  }

  /**
   * INSTANCE is built the first time the holder class is used, and JVM class initialization runs
   * that step once even when threads race.
   */
  public static final class InstanceHolder {
    static final MainModule_ProvideFlagOverridesSettingsFactory INSTANCE = new MainModule_ProvideFlagOverridesSettingsFactory();

    private InstanceHolder() {}
  }
}
