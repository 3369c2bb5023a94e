/*
 * Holds PollingViewModel's full class name as a string map key and keeps the type referenced.
 */
package rbak.dtv.foundation.android.cards.shared;

public final class PollingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.cards.shared.PollingViewModel";

  static PollingViewModel keepFieldType = null;
}
