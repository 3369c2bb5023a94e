package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive

/**
 * The values the remote configuration holds for the app's flags and config properties, by remote
 * key. A key it has no value for (or an empty value) is not there.
 */
interface RemoteConfigRef {
    val config: StateFlow<Map<String, RemoteConfig>>

    /** The remote value of [entry] as JSON (a text that is no JSON as a string), null without one. */
    fun observeValue(entry: RemoteConfigKey): Flow<JsonElement?> =
        config.map { values -> values[entry.remoteKey]?.value?.takeIf { it.isNotEmpty() }?.let(::toJsonElement) }
            .distinctUntilChanged()

    /** Fetches the remote configuration again, ignoring the minimum fetch interval. */
    suspend fun fetch()

    companion object {
        /** [value] read as JSON; a text that is no JSON becomes a JSON string. */
        fun toJsonElement(value: String): JsonElement =
            runCatching { Json.parseToJsonElement(value) }.getOrElse { JsonPrimitive(value) }
    }
}

/** The remote configuration under the names the flag manager and the debug screens use. */
typealias RemoteFlagRepository = RemoteConfigRef
typealias BaseRemoteConfig = RemoteConfigRef
