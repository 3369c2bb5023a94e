/*
 * Holds the fully qualified class name used as the lazy string key for KeyModule's map entry.
 */
package rbak.dtv.foundation.android.screens.epg;

public final class EpgViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.epg.EpgViewModel";

  static EpgViewModel keepFieldType;
}
