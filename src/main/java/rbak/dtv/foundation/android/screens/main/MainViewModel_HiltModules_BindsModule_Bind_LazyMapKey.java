/*
 * Holds MainViewModel's qualified class name, the lazy map key for BindsModule.bind.
 */
package rbak.dtv.foundation.android.screens.main;

public final class MainViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
  static MainViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.main.MainViewModel";
}
