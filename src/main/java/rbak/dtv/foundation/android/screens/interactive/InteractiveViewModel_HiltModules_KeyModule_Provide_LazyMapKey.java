/*
 * Holds InteractiveViewModel's qualified class name as the lazy map key string for
 * KeyModule.provide.
 */
package rbak.dtv.foundation.android.screens.interactive;

public final class InteractiveViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InteractiveViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.interactive.InteractiveViewModel";
}
