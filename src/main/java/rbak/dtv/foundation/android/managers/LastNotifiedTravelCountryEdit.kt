/*
 * Writes the last notified travel country into mutable preferences, and removes the key when given
 * null.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLastNotifiedTravelCountry(prefs: MutablePreferences, value: String?) {
    if (value != null) prefs[CacheManager.Keys.LAST_NOTIFIED_TRAVEL_COUNTRY] = value
    else prefs.remove(CacheManager.Keys.LAST_NOTIFIED_TRAVEL_COUNTRY)
}
