/*
 * Stores the live TV input id in mutable preferences, overwriting any earlier value.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.preferences.core.MutablePreferences

internal suspend fun setLiveTvInputId(prefs: MutablePreferences, inputId: String) {
    prefs[CacheManager.Keys.LIVE_TV_INPUT_ID] = inputId
}
