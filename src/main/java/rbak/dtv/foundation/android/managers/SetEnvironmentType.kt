/*
 * Writes the environment string when non-null; a null removes the key, so EnvironmentTypeCollector
 * then emits null.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal class SetEnvironmentType(
    private val environmentType: String?
) {
    suspend operator fun invoke(preferences: MutablePreferences) {
        environmentType?.let { preferences[AppConfigManager.Keys.ENVIRONMENT] = it } ?: preferences.remove(AppConfigManager.Keys.ENVIRONMENT)
    }
}
