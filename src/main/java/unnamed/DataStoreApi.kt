package unnamed

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.KClass
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import timber.log.Timber

/**
 * Small values kept on the device, each under a key within a named section (one preferences
 * file per section). Lists are kept as JSON.
 */
class DataStoreApi(
    private val context: Context,
    private val json: Json,
) {
    private val stores = ConcurrentHashMap<String, DataStore<Preferences>>()

    private fun store(section: String): DataStore<Preferences> =
        stores.getOrPut(section) {
            PreferenceDataStoreFactory.create { context.preferencesDataStoreFile(section) }
        }

    /** The value of [key], or [default] when none is kept. */
    @Suppress("UNCHECKED_CAST")
    suspend fun <T : Any> get(section: String, key: String, default: T?, type: KClass<T>): T? {
        val preferences = store(section).data.first()
        return (preferences[keyOf(key, type)] ?: default)
    }

    suspend fun <T : Any> readValue(section: String, key: String, default: T?, type: KClass<T>): T? =
        get(section, key, default, type)

    suspend fun <T : Any> writeValue(section: String, key: String, value: T) {
        store(section).edit { it[keyOf(key, value::class)] = value }
    }

    suspend fun putLong(section: String, key: String, value: Long) = writeValue(section, key, value)

    suspend fun remove(section: String, key: String) {
        store(section).edit { preferences ->
            preferences.asMap().keys.filter { it.name == key }.forEach { preferences.remove(it) }
        }
    }

    /** Wipes every section kept on the device: each preferences file of the data store folder. */
    suspend fun clearAll() {
        val suffix = ".preferences_pb"
        val kept = context.preferencesDataStoreFile("any").parentFile?.list().orEmpty()
            .filter { it.endsWith(suffix) }
            .map { it.removeSuffix(suffix) }
        (kept + stores.keys).distinct().forEach { section -> store(section).edit { it.clear() } }
    }

    /** The list kept under [key]; null when there is none or it can no longer be read. */
    suspend fun <T> readList(section: String, key: String, serializer: KSerializer<List<T>>): List<T>? {
        val text = store(section).data.first()[stringPreferencesKey(key)] ?: return null
        return runCatching { json.decodeFromString(serializer, text) }
            .onFailure { Timber.w(it, "Unreadable list %s/%s", section, key) }
            .getOrNull()
    }

    suspend fun <T> writeList(section: String, key: String, values: List<T>, serializer: KSerializer<List<T>>) {
        val text = json.encodeToString(serializer, values)
        store(section).edit { it[stringPreferencesKey(key)] = text }
    }

    /** The list kept under [key] as it changes (null while there is none or it can't be read). */
    fun <T> listFlow(section: String, key: String, serializer: KSerializer<List<T>>): Flow<List<T>?> =
        store(section).data.map { preferences -> preferences[stringPreferencesKey(key)]?.let { decodeList(it, serializer) } }

    /** Replaces the list kept under [key] by [change] of it, in one edit (an unreadable list counts as empty). */
    suspend fun <T> updateList(section: String, key: String, serializer: KSerializer<List<T>>, change: (List<T>) -> List<T>) {
        store(section).edit { preferences ->
            val current = preferences[stringPreferencesKey(key)]?.let { decodeList(it, serializer) }.orEmpty()
            preferences[stringPreferencesKey(key)] = json.encodeToString(serializer, change(current))
        }
    }

    private fun <T> decodeList(text: String, serializer: KSerializer<List<T>>): List<T>? =
        runCatching { json.decodeFromString(serializer, text) }.getOrNull()

    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> keyOf(key: String, type: KClass<out T>): Preferences.Key<T> = when (type) {
        Long::class -> longPreferencesKey(key)
        Int::class -> intPreferencesKey(key)
        Boolean::class -> booleanPreferencesKey(key)
        Float::class -> floatPreferencesKey(key)
        String::class -> stringPreferencesKey(key)
        else -> error("Unsupported preference type $type")
    } as Preferences.Key<T>
}
