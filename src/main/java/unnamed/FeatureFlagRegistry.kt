package unnamed

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.serialization.KSerializer

/**
 * Where code outside the dependency graph gets the flag manager from. Until the graph sets
 * [provider] (once, when it builds the manager), every flag reads as its default.
 */
object FeatureFlagRegistry {
    /** A manager that answers each flag's default. */
    @JvmField
    val DEFAULT_PROVIDER: () -> FeatureFlagManager = {
        object : FeatureFlagManager {
            @Suppress("UNCHECKED_CAST")
            override fun <T> getValue(flag: RemoteConfigKey, serializer: KSerializer<T>): T = flag.default as T

            override fun <T> observe(flag: RemoteConfigKey, serializer: KSerializer<T>): Flow<T> = flowOf(getValue(flag, serializer))
        }
    }

    @Volatile
    @JvmStatic
    var provider: () -> FeatureFlagManager = DEFAULT_PROVIDER
}
