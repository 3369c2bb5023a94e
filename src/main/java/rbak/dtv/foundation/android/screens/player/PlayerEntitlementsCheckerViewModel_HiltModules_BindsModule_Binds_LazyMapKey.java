/*
 * Holds the fully qualified PlayerEntitlementsCheckerViewModel name, used as the string key of the
 * BindsModule map entry.
 */
package rbak.dtv.foundation.android.screens.player;

public final class PlayerEntitlementsCheckerViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PlayerEntitlementsCheckerViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.player.PlayerEntitlementsCheckerViewModel"
     ;
}
