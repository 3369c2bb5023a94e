/*
 * Same string key record as the Binds counterpart, here for the KeyModule provide binding.
 */
package rbak.dtv.foundation.android.cards.shared;

public final class PollingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.cards.shared.PollingViewModel";

  static PollingViewModel keepFieldType = null;
}
