/*
 * Holds the same class-name string for the KeyModule entry, so both maps share one key.
 */
package rbak.dtv.foundation.android.screens.onboards;

public final class OnboardsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OnboardsViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.onboards.OnboardsViewModel"
     ;
}
