/*
 * Holds the fully qualified PinViewModel name used as the BindsModule map key.
 */
package rbak.dtv.foundation.android.screens.pin;

public final class PinViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PinViewModel keepFieldType;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.pin.PinViewModel"
     ;
}
