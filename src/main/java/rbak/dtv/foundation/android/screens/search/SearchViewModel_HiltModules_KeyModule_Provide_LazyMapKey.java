/*
 * Names the lazy map key of KeyModule.provide as a class-name string; the null keepFieldType only
 * references SearchViewModel.
 */
package rbak.dtv.foundation.android.screens.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static SearchViewModel keepFieldType = null;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.search.SearchViewModel";
}
