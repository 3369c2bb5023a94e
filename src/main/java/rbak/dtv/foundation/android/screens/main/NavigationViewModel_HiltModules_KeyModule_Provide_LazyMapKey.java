/*
 * Holds NavigationViewModel's qualified class name as the lazy map key string for
 * KeyModule.provide.
 */
package rbak.dtv.foundation.android.screens.main;

public final class NavigationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static NavigationViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.main.NavigationViewModel";
}
