/*
 * Stores as a string the class name behind KeyModule's lazy class key, and a static field typed as
 * ContentRestrictionMenuViewModel.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

public final class ContentRestrictionMenuViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionMenuViewModel";

  static ContentRestrictionMenuViewModel keepFieldType;
}
