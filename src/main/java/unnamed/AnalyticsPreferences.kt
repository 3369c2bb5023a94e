/*
 * Keeps analytics values in a Preferences DataStore and gives typed access to them through the
 * companion keys. readPreference takes one snapshot of the stored data. writePreference changes a
 * single entry inside an edit transaction. getPersistentClientId creates and saves an id the first
 * time it is called and returns the saved one after that.
 */
package unnamed

import android.app.Application
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class AnalyticsPreferences(
    application: Application,
    private val eventRecorder: StorageProvider
) {

    companion object {
        // Preference keys
        val configKey = stringPreferencesKey("config")
        val sessionIdKey = stringPreferencesKey("sessionId")
        val sessionIdGenerationTimeKey = longPreferencesKey("sessionIdGenerationTime")
        val lastAnalyticsRecordTimeKey = longPreferencesKey("lastAnalyticsRecordTime")
        val persistentClientIdKey = stringPreferencesKey("persistentClientId")
    }

    private val context: Context = application

    /**
     * The delegate keeps one DataStore per file name for the process, and it is reached through
     * the context field.
     */
    private val Context.dataStore by preferencesDataStore(name = "rbak-analytics-android")

    /**
     * Reads a preference from DataStore
     */
    suspend fun <T> readPreference(key: Preferences.Key<T>): T? {
        // first() reads only the current snapshot and stops collecting; an absent key gives null.
        return context.dataStore.data.map { preferences ->
            preferences[key]
        }.first()
    }

    /**
     * Writes a preference to DataStore
     */
    suspend fun <T> writePreference(key: Preferences.Key<T>, value: T) {
        context.dataStore.edit { preferences ->
            preferences[key] = value
        }
    }

    /**
     * Gets persistent client ID
     */
    suspend fun getPersistentClientId(): String {
        // The check and the write run in one edit transaction, so two concurrent first calls
        // cannot save different ids.
        val preferences = context.dataStore.edit { mutablePreferences ->
            if (mutablePreferences[persistentClientIdKey] == null) {
                mutablePreferences[persistentClientIdKey] = IdGenerator.generateId()
            }
        }
        // edit returns the preferences after the change, so the saved id is read back; the
        // fallback id is returned without being saved.
        return preferences[persistentClientIdKey] ?: IdGenerator.generateId()
    }
}
