/*
 * Holds, as a string, the class name behind the KeyModule lazy map key, and a field whose type
 * points at that class.
 */
package rbak.dtv.foundation.android.views.shared;

public final class UserActionsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    static UserActionsViewModel keepFieldType;
    public static String lazyClassKeyName = "rbak.dtv.foundation.android.views.shared.UserActionsViewModel";
}
