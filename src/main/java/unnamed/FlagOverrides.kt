package unnamed

import kotlinx.coroutines.flow.StateFlow
import kotlinx.serialization.json.JsonElement

/**
 * The local overrides of flags and config properties (set on the debug screens), each as the JSON
 * value that replaces the flag's own.
 */
interface FlagOverrides {
    val overrides: StateFlow<Map<RemoteConfigKey, JsonElement>>

    fun setOverride(flag: RemoteConfigKey, value: JsonElement)

    fun resetOverride(flag: RemoteConfigKey)

    /** Sets [value] as the override of [flag]; null removes it. */
    fun saveOverride(flag: RemoteConfigKey, value: JsonElement?)

    /** Sets [value] (JSON text, or a plain text) as the override of the property titled [name]. */
    suspend fun saveOverrideByName(name: String, value: String)
}

/** The store of the debug screens under the names they use. */
typealias RemoteConfigOverrideStore = FlagOverrides
typealias FlagOverridesRepository = FlagOverrides
