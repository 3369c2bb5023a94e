/*
 * Serializes the session to JSON with the manager's json instance and stores that string under the
 * session key.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences
import rbak.dtv.foundation.android.models.SessionResponseModel

internal suspend fun setSession(
    prefs: MutablePreferences,
    manager: CacheManager,
    session: SessionResponseModel
) {
    prefs[CacheManager.Keys.SESSION] =
        manager.json.encodeToString(SessionResponseModel.serializer(), session)
}
