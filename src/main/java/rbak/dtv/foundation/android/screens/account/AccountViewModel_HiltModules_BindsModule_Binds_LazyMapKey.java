/*
 * Records AccountViewModel's fully qualified name as the string form of BindsModule's class key.
 */
package rbak.dtv.foundation.android.screens.account;

public final class AccountViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AccountViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.account.AccountViewModel";
}
