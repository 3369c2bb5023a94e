/*
 * Stores AccountabilityViewModel's full class name as the string form of the Binds map key.
 */
package rbak.dtv.foundation.android.common;

public final class AccountabilityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.common.AccountabilityViewModel";

  static AccountabilityViewModel keepFieldType = null;
}
