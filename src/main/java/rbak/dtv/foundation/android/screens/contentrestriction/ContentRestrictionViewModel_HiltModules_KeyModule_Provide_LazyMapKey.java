/*
 * Stores as a string the class name behind KeyModule's lazy class key, plus a static field typed
 * as ContentRestrictionViewModel.
 */
package rbak.dtv.foundation.android.screens.contentrestriction;

public final class ContentRestrictionViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.contentrestriction.ContentRestrictionViewModel";

  static ContentRestrictionViewModel keepFieldType;
}
