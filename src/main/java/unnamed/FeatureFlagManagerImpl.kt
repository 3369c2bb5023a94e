/*
 * getValue and observe share resolve: getValue reads the current snapshot of the overrides and the
 * remote config once, while observe combines the two StateFlows so a change to either re-resolves
 * the flag, emits only when the decoded value differs, and decodes on the given dispatcher.
 * getOverrideMode reports the source by presence alone, without decoding.
 */
package unnamed

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flowOn
import kotlinx.serialization.KSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement

/**
 * The flag manager: a flag's value is its local override ([flagOverrides]), else its value in the
 * remote configuration ([remoteFlags]), else its default. A value that does not decode as the
 * flag's type counts as absent.
 */
class FeatureFlagManagerImpl(
    private val remoteFlags: RemoteFlagRepository,
    private val flagOverrides: FlagOverrides,
    private val json: Json,
    private val dispatcher: CoroutineDispatcher,
) : FeatureFlagManager {

    override fun <T> getValue(flag: RemoteConfigKey, serializer: KSerializer<T>): T =
        resolve(flag, serializer, flagOverrides.overrides.value, remoteFlags.config.value)

    override fun <T> observe(flag: RemoteConfigKey, serializer: KSerializer<T>): Flow<T> =
        combine(flagOverrides.overrides, remoteFlags.config) { overrides, remote -> resolve(flag, serializer, overrides, remote) }
            .distinctUntilChanged()
            .flowOn(dispatcher)

    override fun getOverrideMode(flag: RemoteConfigKey): FeatureFlagOverrideSource = when {
        flagOverrides.overrides.value.containsKey(flag) -> FeatureFlagOverrideSource.LOCAL
        remoteValue(flag, remoteFlags.config.value) != null -> FeatureFlagOverrideSource.REMOTE
        else -> FeatureFlagOverrideSource.NO_OVERRIDE
    }

    /**
     * Candidates are tried in order, override first and then remote. A decode failure, for example
     * a JSON string under a Boolean serializer, is caught and yields null, so the next candidate
     * is tried. With none left, the flag's default is cast to T.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T> resolve(
        flag: RemoteConfigKey,
        serializer: KSerializer<T>,
        overrides: Map<RemoteConfigKey, JsonElement>,
        remote: Map<String, RemoteConfig>,
    ): T = sequenceOf(overrides[flag], remoteValue(flag, remote))
        .filterNotNull()
        .firstNotNullOfOrNull { value -> runCatching { json.decodeFromJsonElement(serializer, value) }.getOrNull() }
        ?: flag.default as T

    /**
     * An empty remote value counts as absent, so it is never decoded and the flag falls through to
     * its default.
     */
    private fun remoteValue(flag: RemoteConfigKey, remote: Map<String, RemoteConfig>): JsonElement? =
        remote[flag.remoteKey]?.value?.takeIf { it.isNotEmpty() }?.let(RemoteConfigRef::toJsonElement)
}
