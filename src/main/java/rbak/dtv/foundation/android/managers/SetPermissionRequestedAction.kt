/*
 * Adds one permission type's name to the set of requested permissions stored in DataStore
 * preferences.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences
import rbak.dtv.foundation.android.models.enums.PermissionType

internal class SetPermissionRequestedAction(
    private val permissionType: PermissionType,
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        // A missing set is treated as empty, and adding a name already present leaves the set
        // unchanged.
        val permissions = preferences[AppConfigManager.Keys.REQUESTED_PERMISSIONS] ?: emptySet()
        preferences[AppConfigManager.Keys.REQUESTED_PERMISSIONS] = permissions + permissionType.name
    }
}
