/*
 * Holds the router view model's fully qualified class name as the key module entry's lazy key.
 */
package rbak.dtv.foundation.android.player.chromecast;

public final class PlayerRouterViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PlayerRouterViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.player.chromecast.PlayerRouterViewModel";
}
