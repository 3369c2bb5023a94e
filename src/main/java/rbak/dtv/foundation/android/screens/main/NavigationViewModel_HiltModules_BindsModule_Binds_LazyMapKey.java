/*
 * Holds NavigationViewModel's qualified class name as the lazy map key string for
 * BindsModule.binds.
 */
package rbak.dtv.foundation.android.screens.main;

public final class NavigationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static NavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.main.NavigationViewModel";
}
