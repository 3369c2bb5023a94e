/*
 * Holds the class-name string used as the lazy key for the KeyModule map entry, plus a field typed
 * with that class.
 */
package rbak.dtv.foundation.android.screens.main.mobile;

public final class MobileTopBarViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // this is the class MobileTopBarViewModel
  static MobileTopBarViewModel keepFieldType;


  public static String lazyClassKeyName =
      "rbak.dtv.foundation.android.screens.main.mobile.MobileTopBarViewModel";
}
