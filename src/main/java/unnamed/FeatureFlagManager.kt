package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.serialization.KSerializer

/**
 * The app's flag manager: the value of each flag and config property, from a local override, else
 * the remote configuration, else its default.
 */
interface FeatureFlagManager : DefaultValueProvider2 {
    /** The value of [flag] now, decoded with [serializer]. */
    fun <T> getValue(flag: RemoteConfigKey, serializer: KSerializer<T>): T

    /** The value of [flag], now and after every change. */
    fun <T> observe(flag: RemoteConfigKey, serializer: KSerializer<T>): Flow<T>
}
