/*
 * Records DevSettingsViewModel's fully qualified name as the string form of BindsModule's class
 * key.
 */
package rbak.dtv.foundation.android.screens.account.settings;

public final class DevSettingsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static DevSettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.account.settings.DevSettingsViewModel";
}
