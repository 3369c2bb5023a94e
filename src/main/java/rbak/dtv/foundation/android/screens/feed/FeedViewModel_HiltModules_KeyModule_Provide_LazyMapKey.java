/*
 * Holds FeedViewModel's qualified class name, the lazy map key for KeyModule.provide.
 */
package rbak.dtv.foundation.android.screens.feed;

public final class FeedViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FeedViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.feed.FeedViewModel";
}
