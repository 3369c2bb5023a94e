/*
 * Persists app state in a Preferences DataStore: a first-launch flag, the configuration and
 * session responses as JSON strings, a default channel id, a live TV input id and the last
 * notified travel country. Each setter writes one key through DataStore.edit, and each getter
 * reads that key from dataStore.data. Getters either return a Flow that emits again whenever the
 * store changes, or suspend and take the first emitted snapshot. Models are encoded with the
 * injected Json on write and decoded by fromJsonDataStore on read, so an unreadable entry reads as
 * null. Readers and writers share the key names in Keys.
 */
package rbak.dtv.foundation.android.managers

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.withContext
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import rbak.dtv.foundation.android.interfaces.CacheInterface
import timber.log.Timber
import unnamed.Cached
import unnamed.ConfigResponseModel
import unnamed.SessionResponseModel

/**
 * The same Json instance encodes and decodes, so its settings decide which stored strings
 * round-trip.
 */
class CacheManager(
    private val dataStore: DataStore<Preferences>,
    private val json: Json,
) : CacheInterface {

    /**
     * A missing key (a fresh or cleared store) reads null: the launch then records a first launch.
     */
    override val firstLaunch: Flow<Boolean?> =
        dataStore.data.map { preferences -> preferences[Keys.FIRST_LAUNCH] }

    /**
     * Removes every key, including the first-launch flag, so the next launch counts as the first
     * again.
     */
    override suspend fun clear() {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences.clear() }
        }
    }

    override suspend fun firstLaunch(value: Boolean) {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences[Keys.FIRST_LAUNCH] = value }
        }
    }

    @Cached
    override suspend fun configuration(): ConfigResponseModel? =
        withContext(Dispatchers.IO) {
            // first() takes the current snapshot, so this returns once and does not follow later
            // writes; a missing, blank or malformed entry gives null.
            dataStore.data
                .map { preferences -> json.fromJsonDataStore<ConfigResponseModel>(preferences[Keys.CONFIGURATION]) }
                .first()
        }

    override suspend fun configuration(value: ConfigResponseModel) {
        withContext(Dispatchers.IO) {
            // The whole model is stored as one string, so each call replaces the previous
            // configuration rather than merging into it.
            dataStore.edit { preferences -> preferences[Keys.CONFIGURATION] = json.encodeToString(value) }
        }
    }

    /**
     * Returns null when no channel id has been saved, or after clear.
     */
    override suspend fun defaultContentRecommendedChannelId(): Long? =
        dataStore.data
            .map { preferences -> preferences[Keys.DEFAULT_CHANNEL_ID] }
            .first()

    override suspend fun defaultContentRecommendedChannelId(channelId: Long) {
        dataStore.edit { preferences -> preferences[Keys.DEFAULT_CHANNEL_ID] = channelId }
    }

    override fun lastNotifiedTravelCountry(): Flow<String?> =
        dataStore.data
            .map { preferences -> preferences[Keys.LAST_NOTIFIED_TRAVEL_COUNTRY] }

    override suspend fun lastNotifiedTravelCountry(value: String) {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences[Keys.LAST_NOTIFIED_TRAVEL_COUNTRY] = value }
        }
    }

    /**
     * mapNotNull skips snapshots without the key, so first() suspends until an input id is
     * written; after clear it waits for the next liveTvInputId(inputId) call.
     */
    override suspend fun liveTvInputId(): String =
        dataStore.data
            .mapNotNull { preferences -> preferences[Keys.LIVE_TV_INPUT_ID] }
            .first()

    override suspend fun liveTvInputId(inputId: String) {
        dataStore.edit { preferences -> preferences[Keys.LIVE_TV_INPUT_ID] = inputId }
    }

    /**
     * A missing or unreadable session emits null rather than ending the flow, so collectors keep
     * receiving later writes.
     */
    override fun session(): Flow<SessionResponseModel?> =
        dataStore.data
            .map { preferences -> json.fromJsonDataStore<SessionResponseModel>(preferences[Keys.SESSION]) }

    override suspend fun session(value: SessionResponseModel) {
        withContext(Dispatchers.IO) {
            dataStore.edit { preferences -> preferences[Keys.SESSION] = json.encodeToString(value) }
        }
    }

    // Decodes a cached JSON string; blank or malformed values yield null.
    private inline fun <reified T> Json.fromJsonDataStore(
        dataStoreValue: String?,
    ): T? {
        return dataStoreValue
            ?.takeIf { it.isNotBlank() }
            ?.let { jsonString ->
                try {
                    decodeFromString<T>(jsonString)
                } catch (e: Exception) {
                    // Only the exception message is logged, not the stored string.
                    Timber.e("Json cache parsing error ${e.message}")
                    null
                }
            }
    }

    /**
     * These names are the stored identifiers: renaming one leaves any value saved under the old
     * name unread.
     */
    object Keys {
        val SESSION = stringPreferencesKey("session")
        val CONFIGURATION = stringPreferencesKey("config")
        val FIRST_LAUNCH = booleanPreferencesKey("first_launch")
        val LIVE_TV_INPUT_ID = stringPreferencesKey("live_tv_input_id")
        val DEFAULT_CHANNEL_ID = longPreferencesKey("default_channel_id")
        val LAST_NOTIFIED_TRAVEL_COUNTRY = stringPreferencesKey("last_notified_travel_country")
    }
}
