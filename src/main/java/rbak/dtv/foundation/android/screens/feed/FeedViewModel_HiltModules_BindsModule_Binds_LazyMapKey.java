/*
 * Holds FeedViewModel's qualified class name, the lazy map key for BindsModule.binds.
 */
package rbak.dtv.foundation.android.screens.feed;

public final class FeedViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static FeedViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.feed.FeedViewModel";
}
