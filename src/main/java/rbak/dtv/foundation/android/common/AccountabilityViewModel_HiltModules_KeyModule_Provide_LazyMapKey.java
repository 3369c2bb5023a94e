/*
 * KeyModule's string map key for AccountabilityViewModel, plus a typed field that keeps that class
 * referenced.
 */
package rbak.dtv.foundation.android.common;

public final class AccountabilityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.common.AccountabilityViewModel";

  static AccountabilityViewModel keepFieldType = null;
}
