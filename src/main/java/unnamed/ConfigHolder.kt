package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.sync.Mutex

class ConfigHolder<C : Any, T : Any>(
    dispatcherProvider: DispatcherProvider,
    val key: String,
    val fetcher: Function1<C, T>
) {
    @Volatile
    var pendingConfig: C? = null

    @Volatile
    var cachedValue: T? = null

    val mutex = Mutex()
    val scope = CoroutineScope(
        SupervisorJob() + dispatcherProvider.io + CoroutineName(key)
    )

    /**
     * The fast path reads the volatile cache without locking. The second check under the mutex
     * makes concurrent first callers run fetcher only once.
     */
    suspend fun getOrCreate(): T {
        cachedValue?.let { return it }

        mutex.lock()
        return try {
            cachedValue ?: run {
                // Fails if no configuration was supplied before first use.
                val config = pendingConfig
                    ?: error("Configuration is not set for $key")

                fetcher(config).also { cachedValue = it }
            }
        } finally {
            mutex.unlock()
        }
    }

    /**
     * Sets the configuration the value is made from. A different one drops the value made from
     * the old one, so the next [getOrCreate] makes it again.
     */
    fun launchUpdate(newConfig: C) {
        if (pendingConfig != newConfig) {
            pendingConfig = newConfig
            cachedValue = null
        }
    }
}
