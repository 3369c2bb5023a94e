package unnamed

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.serialization.json.JsonElement

/**
 * The override store of a build that allows no local overrides ([FlagOverridesSettings]): there
 * are none. Switching a flag on the flag screen changes nothing; saving a property's value fails
 * with a message the config-properties screen shows.
 */
object NoFlagOverrides : FlagOverrides {
    override val overrides: StateFlow<Map<RemoteConfigKey, JsonElement>> = MutableStateFlow(emptyMap<RemoteConfigKey, JsonElement>()).asStateFlow()

    override fun setOverride(flag: RemoteConfigKey, value: JsonElement) = Unit

    override fun resetOverride(flag: RemoteConfigKey) = Unit

    override fun saveOverride(flag: RemoteConfigKey, value: JsonElement?) {
        if (value != null) refuse()
    }

    override suspend fun saveOverrideByName(name: String, value: String) = refuse()

    private fun refuse(): Nothing = throw IllegalStateException("Local overrides are not allowed in this build")
}
