/*
 * Names the lazy map key of BindsModule.binds as a class-name string; the null keepFieldType field
 * only references the ProgramDetailViewModel type.
 */
package rbak.dtv.foundation.android.screens.program;

public final class ProgramDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ProgramDetailViewModel keepFieldType = null;

  public static String lazyClassKeyName = "rbak.dtv.foundation.android.screens.program.ProgramDetailViewModel";
}
