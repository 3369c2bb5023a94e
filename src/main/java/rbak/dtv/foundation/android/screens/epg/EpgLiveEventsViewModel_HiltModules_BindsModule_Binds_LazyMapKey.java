package rbak.dtv.foundation.android.screens.epg;

/**
 * A class containing the map usage of the Hilt binds method extracted to a nested static classes.
 */
public final class EpgLiveEventsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EpgLiveEventsViewModel keepFieldType;

  /**
   * Must equal EpgLiveEventsViewModel's fully qualified name, because LazyClassKey matches keys by
   * name.
   */
  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.epg.EpgLiveEventsViewModel";
}
