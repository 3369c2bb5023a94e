/*
 * Holds, as a string, the class name behind the BindsModule lazy map key, and a field whose type
 * points at that class.
 */
package rbak.dtv.foundation.android.views.shared;

public final class ProgressBarViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    static ProgressBarViewModel keepFieldType;
    public static String lazyClassKeyName = "rbak.dtv.foundation.android.views.shared.ProgressBarViewModel";
}
