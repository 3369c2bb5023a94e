/*
 * Holds as a string the class name behind BindsModule's lazy key, plus a field typed as
 * DetailViewModel.
 */
package rbak.dtv.foundation.android.screens.detail;

public final class DetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.detail.DetailViewModel";

  static DetailViewModel keepFieldType;
}
