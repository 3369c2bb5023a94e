/*
 * Lazily builds a value of type T from a configuration of type C and caches it. Callers read
 * through getOrCreate, which calls the fetcher under a mutex only while nothing is cached.
 * launchUpdate hands a new configuration to a coroutine on a supervisor scope backed by
 * Dispatchers.IO and named after the key.
 */
package unnamed

import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex

class ConfigHolder<C : Any, T : Any>(
    registry: DispatcherProvider,
    val key: String,
    val fetcher: Function1<C, T>
) {
    @Volatile
    var pendingConfig: C? = null

    @Volatile
    var cachedValue: T? = null

    val mutex = Mutex()
    val scope = CoroutineScope(
        SupervisorJob() + Dispatchers.IO + CoroutineName(key)
    )

    suspend fun getOrCreate(): T {
        // The fast path takes no lock, and the volatile read sees a value stored by another
        // thread.
        cachedValue?.let { return it }

        mutex.lock()
        return try {
            // The cache is checked again under the lock, because another caller may have stored a
            // value while this one was waiting.
            cachedValue ?: run {
                val config = pendingConfig
                    ?: error("Configuration is not set for $key")

                // If the fetcher throws, nothing is cached and the next call tries again; the
                // finally block still releases the mutex, as it does when no configuration is set.
                fetcher(config).also { cachedValue = it }
            }
        } finally {
            mutex.unlock(null)
        }
    }

    /**
     * Starts in the caller's thread, so a [getOrCreate] right after it already sees [newConfig]
     * unless the mutex is held at that moment.
     */
    fun launchUpdate(newConfig: C) {
        scope.launch(start = CoroutineStart.UNDISPATCHED, block = UpdateConfigBlock(this, newConfig, null))
    }
}
